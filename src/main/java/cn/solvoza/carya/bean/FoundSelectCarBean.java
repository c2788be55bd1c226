/*
 * Immutable pair of a car's uid and display name, set once in the constructor and read only
 * through getters.
 */
package cn.solvoza.carya.bean;

/**
 * A car offered in the car chooser: its id and the name shown.
 */
public class FoundSelectCarBean {

    private String uid;
    private String name;

    public FoundSelectCarBean(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
