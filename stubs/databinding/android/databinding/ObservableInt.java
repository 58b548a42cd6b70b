// Stand-in for the data-binding runtime's ObservableInt (com.android.databinding:library, not
// served): an int holder that notifies its observers when the value changes.
package android.databinding;

public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
