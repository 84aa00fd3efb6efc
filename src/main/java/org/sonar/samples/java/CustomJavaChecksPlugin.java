/*
 * Plugs two custom checks into SonarQube's Java analysis by adding two extensions: one builds a
 * Java rule repository from the check classes' annotations, the other registers the same classes
 * with the Java analyzer. Both read the shared CHECKS list and REPOSITORY_KEY, so every defined
 * rule has a check that runs under the same key.
 */
package org.sonar.samples.java;

import java.util.List;

import org.sonar.api.Plugin;
import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.api.server.rule.RulesDefinitionAnnotationLoader;
import org.sonar.plugins.java.api.CheckRegistrar;
import org.sonar.plugins.java.api.JavaCheck;
import org.sonar.samples.java.checks.CheckMethodsDeclaredInInterfaces;
import org.sonar.samples.java.checks.ShowJavaMailUsageRule;

/**
 * The start that SonarQube calls: a Java rule repository holding the checks, and their registration
 * with the Java analyzer.
 */
public class CustomJavaChecksPlugin implements Plugin {

    public static final String REPOSITORY_KEY = "custom-java-checks";

    /**
     * Adding a class here both defines its rule and runs its check.
     */
    public static final List<Class<? extends JavaCheck>> CHECKS =
            List.of(CheckMethodsDeclaredInInterfaces.class, ShowJavaMailUsageRule.class);

    @Override
    public void define(Plugin.Context context) {
        context.addExtensions(Rules.class, Registrar.class);
    }

    public static class Rules implements RulesDefinition {
        @Override
        public void define(RulesDefinition.Context context) {
            NewRepository repository = context.createRepository(REPOSITORY_KEY, "java").setName("Custom Java Checks");
            new RulesDefinitionAnnotationLoader().load(repository, CHECKS.toArray(new Class<?>[0]));
            // The repository is only complete once done() is called.
            repository.done();
        }
    }

    public static class Registrar implements CheckRegistrar {
        @Override
        public void register(RegistrarContext context) {
            context.registerMainChecks(REPOSITORY_KEY, CHECKS);
        }
    }
}
