/*
 * Meta-annotation, retained at runtime, that marks another annotation type with a required
 * migration status.
 */
package annotations.migration;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotations.jvm.MigrationStatus;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface UnderMigration {
    MigrationStatus status();
}
