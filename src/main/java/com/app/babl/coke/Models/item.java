package com.app.babl.coke.Models;

/**
 * One main-menu tile: its label, its drawable and the number shown in its badge (0 hides it).
 */
public class item {
    private final String name;
    private final int image;
    private final int routeNo;

    public item(String name, int image) {
        this(name, image, 0);
    }

    public item(String name, int image, int routeNo) {
        this.name = name;
        this.image = image;
        this.routeNo = routeNo;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getRouteNo() {
        return routeNo;
    }
}
