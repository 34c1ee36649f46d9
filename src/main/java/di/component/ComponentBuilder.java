package di.component;

import di.define.ComponentDefinition;
import di.graph.RetainedComponent;

/**
 * Takes no bound instances; build() returns the RetainedComponent directly.
 */
@ComponentDefinition.Builder
public interface ComponentBuilder {
  RetainedComponent build();
}
