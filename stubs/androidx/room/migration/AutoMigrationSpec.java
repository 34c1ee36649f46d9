// Stand-in for androidx room runtime (not served as a jar): marker of an auto-migration spec.
package androidx.room.migration;

public interface AutoMigrationSpec {
}
