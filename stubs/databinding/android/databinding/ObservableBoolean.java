// Stand-in for the data-binding runtime's ObservableBoolean (com.android.databinding:library, not
// served): a boolean holder that notifies its observers when the value changes.
package android.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
