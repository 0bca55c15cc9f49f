package androidx.databinding;

/**
 * The component that DataBindingUtil hands to every binding. All of the app's binding adapters are
 * static, so no adapter instance has to be supplied and the interface stays empty.
 */
public interface DataBindingComponent {
}
