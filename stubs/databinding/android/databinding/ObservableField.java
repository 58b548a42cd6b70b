// Stand-in for the data-binding runtime's ObservableField (com.android.databinding:library, not
// served): an object holder, empty at first, that notifies its observers when the value changes.
package android.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
