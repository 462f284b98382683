package androidx.databinding;

/**
 * The binding component type the app's bindings are built with; the app's layouts use no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
