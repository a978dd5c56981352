// Stand-in for androidx DataBindingComponent: the component handed to generated bindings (none is used here).
package androidx.databinding;

public interface DataBindingComponent {
}
