package br.com.obnelia.ps.library.config.vo;

/**
 * One input step of a checkout, as Gson reads it from the step list JSON.
 */
public class StepVO {

    private String label;
    private String display;
    private StepType type;
    private int min;
    private int max;
    private StepInfo info;

    public String getLabel() {
        return label;
    }

    public String getDisplay() {
        return display;
    }

    public StepType getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public StepInfo getInfo() {
        return info;
    }
}
