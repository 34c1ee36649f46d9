// Stand-in for hilt-android (its AAR needs Google-only androidx parts): marks an entry point made for a class.
package dagger.hilt.internal;

public @interface GeneratedEntryPoint {
}
