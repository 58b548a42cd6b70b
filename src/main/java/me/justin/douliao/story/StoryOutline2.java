/*
 * Arranges a flat list of stories into a tree ordered level by level, and tracks which story is
 * selected on each level. buildLevels must be called first. It reorders stories breadth-first from
 * the first story, records where each level starts, and fills levelPositions along the path
 * through the initial story. After that, getStoriesAtLevel and getPosition read from this layout.
 * onOutlinePageChanged records a new selection on one level and re-derives the selected offsets on
 * the levels above and below it.
 */
package me.justin.douliao.story;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.bean.Story;
import me.justin.douliao.event.OutLinePageChangedEvent;

public class StoryOutline2 {

  public List<Story> stories;
  private Story initialStory;
  private int levelCount;
  /**
   * 数组成员，索引是层级，值是该级别的起始位置stories的索引
   */
  public List<Integer> levelStartIndexes;
  /**
   * 数组成员，索引是层级，值是该级别的起始位置到当前选择故事的偏移值
   */
  public int[] levelPositions;
  /**
   * 当前故事所处的级别
   */
  public int currentLevel;
  /**
   * 当前页面选择的是第几个故事：该级别的起始位置到当前的偏移值
   */
  public int currentPosition;

  public StoryOutline2(Story initialStory, List<Story> stories) {
    this.currentLevel = 0;
    this.currentPosition = 0;
    this.initialStory = initialStory;
    this.stories = stories;
  }

  /**
   * 从初始化故事开始, 构建出整条大纲路径(向上和向下)
   */
  public void buildLevels() {
    // Counts levels by matching each story's level against a running counter, so the result
    // depends on order. Levels [0,1,1,2] give 3; [0,2,1] give 2, because the 2 is passed over
    // before the counter reaches it.
    int level = 0;
    for (Story story1 : stories) {
      if (level == story1.level) {
        level++;
      }
    }
    levelCount = level;
    levelPositions = new int[levelCount];
    // The first story is the root and forms level 0 alone; an empty list throws here.
    List<Story> outline = new ArrayList(stories.size());
    outline.add(stories.get(0));
    levelStartIndexes = new ArrayList<>();
    levelStartIndexes.add(0);
    int startIndex = 0;
    // Each pass scans the previous level's range [startIndex, preEnd) and appends each story's
    // children in their source order, skipping id-0 placeholders. Example: root 1, children 2 and
    // 3, and 4 under 3. Pass 1 gives [1,2,3] with starts [0,1]; pass 2 gives [1,2,3,4] with starts
    // [0,1,3].
    for (int i = 1; i < levelCount; i++) {
      int preEnd = outline.size();
      for (int j = startIndex; j < preEnd; j++) {
        Story child = outline.get(j);
        if (child.getStoryId() == 0) {
          continue;
        }
        List<Story> childList = filterChildren(stories, child.getStoryId());
        if (childList.isEmpty()) {
          child.setChildNum(0);
        } else {
          child.setChildNum(childList.size());
          outline.addAll(childList);
        }

      }

      // A pass that adds no children adds no start, so levelStartIndexes can end shorter than
      // levelCount, and the next pass rescans the same range.
      if (preEnd != outline.size()) {
        levelStartIndexes.add(preEnd);
        startIndex = preEnd;
      }
    }
    stories = outline;
    printOutline(stories, levelStartIndexes);
    // The offset of the initial story within its level; if the id is not in that range, offset
    // ends equal to the level's size.
    currentLevel = initialStory.level;
    int start = levelStartIndexes.get(currentLevel);
    int end =
        currentLevel == levelStartIndexes.size() - 1 ? stories.size()
            : levelStartIndexes.get(currentLevel + 1);
    int offset = 0;
    for (int i = start; i < end; i++) {
      if (stories.get(i).getStoryId() == initialStory.getStoryId()) {
        break;
      }
      offset++;
    }
    currentPosition = offset;
    levelPositions[currentLevel] = currentPosition;
    // Walks down one level at a time, taking the first child of the current path story, and stops
    // at the first level where no child is found.
    long childId = initialStory.getStoryId();
    if (currentLevel < levelCount - 1) {
      for (int i = currentLevel + 1; i < levelCount; i++) {
        childId = findChild(i, childId);
        if (childId == 0) {
          break;
        }
      }
    }
    // Walks up: each findParent call locates the given id on level i, records its offset and
    // returns that story's own parent id for the next level up. The walk ends at a parent id of 0.
    long parentId = initialStory.parentId;
    if (currentLevel > 0) {
      for (int i = currentLevel - 1; i >= 0; i--) {
        parentId = findParent(i, parentId);
        if (parentId == 0) {
          return;
        }
      }
    }
  }

  /**
   * Repeats buildLevels' downward and upward walks from any selected story, overwriting
   * levelPositions on every level it reaches.
   */
  private void updatePath(long storyId, long parentId, int level) {
    long childId = storyId;
    if (level < levelCount - 1) {
      for (int i = level + 1; i < levelCount; i++) {
        childId = findChild(i, childId);
        if (childId == 0) {
          break;
        }
      }
    }
    long parentIdT = parentId;
    if (level > 0) {
      for (int i = level - 1; i >= 0; i--) {
        parentIdT = findParent(i, parentIdT);
        if (parentIdT == 0) {
          return;
        }
      }
    }
  }

  /**
   * 根据故事id  在指定层级 找到父故事，
   *
   * @param level 查找父亲的层级(在指定层找父亲)
   * @param childId 孩子id(下一轮再找该孩子的父亲,在父亲层寻找)
   */
  private long findParent(int level, long childId) {
    int start = levelStartIndexes.get(level);
    int end =
        level == levelStartIndexes.size() - 1 ? stories.size() : levelStartIndexes.get(level + 1);
    int offset = 0;
    long parentId = 0;
    for (int i = start; i < end; i++) {
      Story s = stories.get(i);
      if (s.getStoryId() == childId) {
        //在第几个位置
        levelPositions[level] = offset;
        parentId = s.parentId;
        break;
      }
      offset++;
    }
    // Both a missing id and a found story whose parent id is 0 leave the offset for this level at
    // 0.
    if(parentId==0){
      levelPositions[level] =0;
    }
    return parentId;
  }

  /**
   * 根据父故事id  在指定层级, 找到孩子 ,找到第一个
   *
   * @param level 查找孩子的层级
   * @param parentId 父故事id
   */
  private long findChild(int level, long parentId) {
    int start = levelStartIndexes.get(level);
    int end =
        level == levelStartIndexes.size() - 1 ? stories.size() : levelStartIndexes.get(level + 1);
    int offset = 0;
    long childId = 0;
    for (int i = start; i < end; i++) {
      Story s = stories.get(i);
      if (s.parentId == parentId) {
        //在第几个位置
        levelPositions[level] = offset;
        childId = s.getStoryId();
        break;
      }
      offset++;
    }
    // No child of parentId on this level leaves its offset at 0 and returns 0, which ends the
    // caller's downward walk.
    if(childId==0){
      levelPositions[level] =0;
    }
    return childId;
  }

  /**
   * @param currentLevel 要获取level级别的positon
   */
  public int getPosition(int currentLevel) {
    // Valid only after buildLevels has allocated levelPositions; the value is an offset within the
    // level, not an index into stories.
    return levelPositions[currentLevel];
  }

  /**
   * Returns a new list each call, but sets each Story's index to its offset within the level, and
   * those Story objects are shared with stories.
   */
  public ArrayList<Story> getStoriesAtLevel(int level) {
    ArrayList<Story> levelStories = new ArrayList<>();
    int start = levelStartIndexes.get(level);
    int end =
        level == levelStartIndexes.size() - 1 ? stories.size() : levelStartIndexes.get(level + 1);
    int offset = 0;
    for (int i = start; i < end; i++) {
      Story s = stories.get(i);
      s.setIndex(offset);
      levelStories.add(s);
      offset++;
    }
    return levelStories;
  }

  private List<Story> filterChildren(List<Story> source, long parentId) {
    List<Story> children = new ArrayList<>();
    for (Story story1 : source) {
      if (story1.parentId == parentId) {
        children.add(story1);
      }
    }
    return children;
  }

  /**
   * Logs each level on its own line as {id,parentId} pairs.
   */
  private void printOutline(List<Story> outline, List<Integer> levelStarts) {
    System.out.println("\n大纲日志:");
    for (int i = 0; i < levelStarts.size(); i++) {
      int start = levelStarts.get(i);
      int end = i == levelStarts.size() - 1 ? outline.size() : levelStarts.get(i + 1);
      System.out.println("\nLevel:" + i);
      for (int j = start; j < end; j++) {
        Story s = outline.get(j);
        System.out.print(String.format("{%s,%s}", s.getStoryId(), s.parentId));
      }
    }
  }

  public int getLevelCount() {
    // Counts recorded level starts, which can be fewer than the levels counted in buildLevels; it
    // returns 0 before buildLevels.
    return levelStartIndexes == null ? 0 : levelStartIndexes.size();
  }

  /**
   * event.index is the offset within the event's level. It is stored before updatePath, and
   * updatePath rewrites only the other levels.
   */
  public void onOutlinePageChanged(OutLinePageChangedEvent event) {
    this.currentLevel = event.level;
    this.currentPosition = event.index;
    levelPositions[currentLevel] = event.index;
    updatePath(event.storyId, event.parentId, event.level);
    System.out.println();
    for (int s : levelPositions) {
      System.out.print(":" + s);
    }
    System.out.println();

  }
}
