// Stand-in for the DataBindingComponent interface that the data-binding compiler generates (not
// served): the bindings here take it as a parameter and always receive null, since the app declares
// no instance binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
