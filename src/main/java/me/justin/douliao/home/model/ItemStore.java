/*
 * Builds a fixed set of 25 sample items once when the class loads, each reachable both in order
 * through ITEMS and by its id through ITEM_MAP. Ids and titles come from positions 1 to 25, and
 * each item's details grow one line longer per position.
 */
package me.justin.douliao.home.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemStore {

  /**
   * An item.
   */
  public static class Item {
    public final String id;
    public final String title;
    public final String details;

    public Item(String id, String title, String details) {
      this.id = id;
      this.title = title;
      this.details = details;
    }

    @Override
    public String toString() {
      return title;
    }
  }

  /**
   * An array of sample (dummy) items.
   */
  public static final List<Item> ITEMS = new ArrayList<Item>();

  /**
   * A map of sample (dummy) items, by id.
   */
  public static final Map<String, Item> ITEM_MAP = new HashMap<String, Item>();

  private static final int ITEM_COUNT = 25;

  static {
    // Add some sample items.
    for (int i = 1; i <= ITEM_COUNT; i++) {
      // Positions start at 1, so ids run "1" to "25" and ITEMS index i holds id i + 1.
      addItem(createItem(i));
    }
  }

  private static void addItem(Item item) {
    ITEMS.add(item);
    // Both collections get the same Item object, and a repeated id would replace the map entry
    // while the list kept both.
    ITEM_MAP.put(item.id, item);
  }

  private static Item createItem(int position) {
    return new Item(String.valueOf(position), "Item " + position, buildDetails(position));
  }

  /**
   * The header line is followed by one more line for each step of position, so item 3 has a header
   * and three detail lines.
   */
  private static String buildDetails(int position) {
    StringBuilder builder = new StringBuilder();
    builder.append("Details about Item: ").append(position);
    for (int i = 0; i < position; i++) {
      builder.append("\nMore details information here.");
    }
    return builder.toString();
  }
}
