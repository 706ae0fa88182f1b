package net.rallerel.dhaka.easyflexibd;

public class ReportItem {
    final String name;

    public ReportItem(String name) {
        this.name = name;
    }

    /** What the report's grid cell shows. */
    @Override
    public String toString() {
        return name;
    }
}
