/*
 * Tests the plugin's two extensions and each check. The first test runs the rules definition into
 * a fresh context and checks the language, the sorted rule keys and that no rule name is empty. It
 * then runs the registrar into a test context and compares the recorded classes and repository
 * key. The other two tests run CheckVerifier on sample files, whose Noncompliant markers name the
 * lines where issues must be raised.
 */
package org.sonar.samples.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;
import javax.mail.Session;
import org.junit.jupiter.api.Test;
import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.java.checks.verifier.CheckVerifier;
import org.sonar.java.checks.verifier.TestCheckRegistrarContext;
import org.sonar.samples.java.checks.CheckMethodsDeclaredInInterfaces;
import org.sonar.samples.java.checks.ShowJavaMailUsageRule;

class CustomJavaChecksPluginTest {

    @Test
    void definesAndRegistersBothRules() {
        RulesDefinition.Context context = new RulesDefinition.Context();
        new CustomJavaChecksPlugin.Rules().define(context);
        RulesDefinition.Repository repository = context.repository(CustomJavaChecksPlugin.REPOSITORY_KEY);
        assertEquals("java", repository.language());
        // Sorting keeps the comparison independent of the order in which the repository returns
        // its rules.
        assertEquals(List.of("CheckMethodsDeclaredInInterfaces", "ShowJavaMailUsageRule"),
                repository.rules().stream().map(RulesDefinition.Rule::key).sorted().toList());
        repository.rules().forEach(rule -> assertFalse(rule.name().isEmpty()));

        TestCheckRegistrarContext registrar = new TestCheckRegistrarContext();
        new CustomJavaChecksPlugin.Registrar().register(registrar);
        assertEquals(CustomJavaChecksPlugin.CHECKS, registrar.mainCheckClasses);
        // Only the first key is checked, since register passes one repository key for all the
        // checks.
        assertEquals(CustomJavaChecksPlugin.REPOSITORY_KEY, registrar.mainRuleKeys.get(0).repository());
    }

    @Test
    void checkMethodsDeclaredInInterfaces() {
        CheckVerifier.newVerifier().onFile("src/test/files/CheckMethodsDeclaredInInterfaces.java")
                .withCheck(new CheckMethodsDeclaredInInterfaces()).verifyIssues();
    }

    @Test
    void showJavaMailUsageRule() throws Exception {
        // Finds the jar or directory holding the Java Mail classes, so the verifier can resolve
        // the sample file's javax.mail types.
        File mail = new File(Session.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        CheckVerifier.newVerifier().onFile("src/test/files/ShowJavaMailUsageRule.java")
                .withClassPath(List.of(mail)).withCheck(new ShowJavaMailUsageRule()).verifyIssues();
    }
}
