/*
 * Flags public methods of concrete classes that no qualifying supertype declares by name. The
 * analyzer subscribes to class nodes through nodesToVisit and calls leaveNode for each one.
 * leaveNode keeps classes without the abstract modifier that have an abstract superclass or at
 * least one interface, then checks each of their public methods with isInheritedMethod. Methods
 * are matched on simple name only, so an overload with different parameters still counts as
 * inherited.
 */
package org.sonar.samples.java.checks;

import java.util.Collections;
import java.util.List;

import org.sonar.check.Rule;
import org.sonar.java.model.ModifiersUtils;
import org.sonar.plugins.java.api.IssuableSubscriptionVisitor;
import org.sonar.plugins.java.api.semantic.Symbol;
import org.sonar.plugins.java.api.semantic.Type;
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.MethodTree;
import org.sonar.plugins.java.api.tree.Modifier;
import org.sonar.plugins.java.api.tree.Tree;

@Rule(key = "CheckMethodsDeclaredInInterfaces", name = "Public methods should be declared by a supertype",
        description = "Reports public methods of a concrete class implementing an interface or extending an abstract class that no such supertype declares.")
public class CheckMethodsDeclaredInInterfaces extends IssuableSubscriptionVisitor {

    @Override
    public List<Tree.Kind> nodesToVisit() {
        // Interfaces, enums and records are other tree kinds, so only class declarations reach
        // leaveNode.
        return Collections.singletonList(Tree.Kind.CLASS);
    }

    private boolean extendsAbstractOrImplementsInterface(Symbol.TypeSymbol classSymbol) {
        Type superType = classSymbol.superClass();
        // A concrete superclass alone does not qualify; the null check covers classes whose
        // superClass() returns no type.
        if (superType != null && superType.symbol().isAbstract()) {
            return true;
        }
        if (!classSymbol.interfaces().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * When called recursively with an interface symbol, its interfaces() are its superinterfaces,
     * so whole interface chains are searched. Matching compares names only: a class method
     * run(int) is treated as inherited if any searched interface declares run().
     */
    private boolean isInheritedMethod(MethodTree methodTree, Symbol.TypeSymbol classSymbol) {
        String methodName = methodTree.simpleName().name();

        // Check against interface methods
        for (Type superType : classSymbol.interfaces()) {
            for (Symbol symbol : superType.symbol().memberSymbols()) {
                if (symbol.isMethodSymbol() && symbol.name().equals(methodName)) {
                    return true;
                }
            }
            // Also search the interfaces that this interface extends
            if (isInheritedMethod(methodTree, superType.symbol())) {
                return true;
            }
        }
        // Check against abstract superclass methods
        Type superType = classSymbol.superClass();
        // All method members count here, concrete ones included, but only from the direct abstract
        // superclass, not from its ancestors.
        if (superType != null && superType.symbol().isAbstract()) {
            for (Symbol symbol : superType.symbol().memberSymbols()) {
                if (symbol.isMethodSymbol() && symbol.name().equals(methodName)) {
                    return true;
                }
            }
        }
        // Check against additional interfaces in the superclass
        if (superType != null) {
            // Only the direct superclass's own interfaces and the ones they extend are searched,
            // not interfaces further up the class hierarchy.
            for (Type interfaceType : superType.symbol().interfaces()) {
                for (Symbol symbol : interfaceType.symbol().memberSymbols()) {
                    if (symbol.isMethodSymbol() && symbol.name().equals(methodName)) {
                        return true;
                    }
                }
                if (isInheritedMethod(methodTree, interfaceType.symbol())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void leaveNode(Tree tree) {
        ClassTree classTree = (ClassTree) tree;
        Symbol.TypeSymbol classSymbol = classTree.symbol();

        // For example, a non-abstract class implementing Runnable that declares public run() and
        // public stop() gets one issue, on stop().
        if (!ModifiersUtils.hasModifier(classTree.modifiers(), Modifier.ABSTRACT) &&
                extendsAbstractOrImplementsInterface(classSymbol)) {
            for (Tree member : classTree.members()) {
                if (member.is(Tree.Kind.METHOD)) {
                    MethodTree methodTree = (MethodTree) member;
                    if (isPublic(methodTree) && !isInheritedMethod(methodTree, classSymbol)) {
                        // The issue is reported on the method's name token rather than on the
                        // whole method.
                        reportIssue(methodTree.simpleName(), "Public method not inherited from superclasses or interfaces.");
                    }
                }
            }
        }
    }

    private boolean isPublic(MethodTree methodTree) {
        // Only an explicit public keyword counts, so package-private, protected and private
        // methods are never reported.
        return ModifiersUtils.hasModifier(methodTree.modifiers(), Modifier.PUBLIC);
    }
}
