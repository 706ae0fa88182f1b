package net.rallerel.dhaka.easyflexibd;

public class ServiceItem {
    final int id;
    final String name;

    public ServiceItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
