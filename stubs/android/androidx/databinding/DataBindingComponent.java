// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served): the
// component interface that a data-binding build generates; the project's layouts need no binding
// adapters of their own instances, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
