// Stand-in for androidx.databinding.DataBindingComponent (databinding runtime, not served as a jar): the holder of binding-adapter instances, none in this app.
package androidx.databinding;

public interface DataBindingComponent {
}
