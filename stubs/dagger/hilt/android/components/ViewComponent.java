// Stand-in for hilt-android (its AAR needs Google-only androidx parts): the component it names.
package dagger.hilt.android.components;

public interface ViewComponent {
}
