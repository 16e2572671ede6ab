/*
 * Tests ExecuteImpactObjectFactoryProxy with a factory whose tasks record the parameters they were
 * given and then throw. setExpression is called once on the proxied object, which is then run
 * twelve times. Only ten runs reach a task, and each of them carries those parameters.
 */
package su.obvaza.scheduled.impacts;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.exchange.Impactable;

/**
 * The impact proxy hands the schedule's parameters to a fresh task on every run and stops running
 * after ten failed runs.
 */
public class ExecuteImpactObjectFactoryProxyTest {

    @Test
    public void eachRunGetsFreshTaskWithParametersUntilTenFailures() {
        List<String> runs = new ArrayList<>();
        ExecuteImpactObjectFactoryProxy factoryProxy = new ExecuteImpactObjectFactoryProxy();
        factoryProxy.setExecuteImpactBonusesTaskFactory(() -> new FailingImpactTask(runs));

        Object task = factoryProxy.getObject();
        ((Impactable) task).setExpression("action-1", "terminal-1", Collections.<ShopLabel>emptyList(),
                Collections.singleton("c1"), Collections.<String>emptySet(), "schedule-1");
        // Twelve runs is two past the limit; the loop has no catch, so no run may throw to the
        // caller.
        for (int i = 0; i < 12; i++) {
            ((Runnable) task).run();
        }

        // Ten records mean the two extra runs never reached a task.
        assertEquals(10, runs.size());
        // The recorded text is type, expression, shops and userName; the labels and cashes are
        // left out.
        assertEquals("action-1 terminal-1 [c1] schedule-1", runs.get(0));
    }

    static class FailingImpactTask implements Runnable, Impactable {
        private final List<String> runs;
        private String parameters;

        FailingImpactTask(List<String> runs) {
            this.runs = runs;
        }

        @Override
        public void setExpression(String type, String expression, List<ShopLabel> shopLabels, Set<String> shops, Set<String> cashes, String userName) {
            // Keeps only the parameters the assertion compares, joined with single spaces.
            parameters = type + " " + expression + " " + shops + " " + userName;
        }

        @Override
        public void run() {
            runs.add(parameters);
            // Every run fails after recording, so each run counts toward the failure limit.
            throw new IllegalStateException("bonus server unreachable");
        }
    }
}
