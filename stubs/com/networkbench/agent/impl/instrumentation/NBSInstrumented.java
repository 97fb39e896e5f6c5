/*
 * Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves here: the
 * build rewrote app calls into these hooks. Pass-through: a wrapper returns what the wrapped
 * call returns; a trace hook records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class or method that the agent's build step has instrumented. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
