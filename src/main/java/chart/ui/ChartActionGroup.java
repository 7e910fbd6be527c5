package chart.ui;

import java.util.List;

/**
 * Keeps the list as passed, so changes to it show through getActions.
 */
public class ChartActionGroup {

    List<ChartAction> actions;


    public ChartActionGroup(List<ChartAction> actions) {

        this.actions = actions;
    }

    public List<ChartAction> getActions() {
        return actions;
    }
}
