/*
 * Flags each constructor call that creates a JavaMail object while the Java analyzer walks a
 * syntax tree. The rule subscribes to new-expression nodes, and for each one it tests the created
 * type against a fixed list of javax.mail types. Any match raises one issue with the same message.
 */
package org.sonar.samples.java.checks;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.IssuableSubscriptionVisitor;
import org.sonar.plugins.java.api.tree.NewClassTree;
import org.sonar.plugins.java.api.tree.Tree;

@Rule(key = "ShowJavaMailUsageRule", name = "JavaMail API usage",
  description = "Reports new expressions that create JavaMail objects.")
public class ShowJavaMailUsageRule extends IssuableSubscriptionVisitor {
  @Override
  public List<Tree.Kind> nodesToVisit() {
    // Subscribing only to NEW_CLASS means visitNode receives constructor calls alone, so the cast
    // to NewClassTree cannot fail.
    return ImmutableList.of(Tree.Kind.NEW_CLASS);
  }

  @Override
  public void visitNode(Tree tree) {
    NewClassTree newClassTree = (NewClassTree) tree;
    // isSubtypeOf accepts the named type or any subtype; the else-if chain stops at the first
    // match, so each new expression yields at most one issue.
    if (newClassTree.symbolType().isSubtypeOf("javax.mail.Session")){
      // The issue is placed on the whole new expression.
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.Message")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.Address")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.Authenticator")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.Transport")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.Store")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.Folder")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.internet.MimeMessage")) {
      reportIssue(tree,"Java Mail API used in the project");

    } else if (newClassTree.symbolType().isSubtypeOf("javax.mail.internet.InternetAddress")) {
      reportIssue(tree,"Java Mail API used in the project");

    }
  }
}
