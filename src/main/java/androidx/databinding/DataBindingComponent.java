package androidx.databinding;

/**
 * The binding component type that the data-binding build normally writes. The app's binding
 * adapters are all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
