package androidx.databinding;

/**
 * The component interface the data-binding compiler generates into every app that uses data
 * binding. This app declares no instance binding adapters, so it has no members; the mappers and
 * generated bindings pass it through to ViewDataBinding.
 */
public interface DataBindingComponent {
}
