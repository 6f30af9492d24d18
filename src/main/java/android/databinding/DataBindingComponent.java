package android.databinding;

/**
 * What the data-binding build would generate: the component of binding adapters. The app's
 * layouts use none.
 */
public interface DataBindingComponent {
}
