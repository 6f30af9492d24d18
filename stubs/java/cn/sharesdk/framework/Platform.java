/* Stand-in for ShareSDK (cn.sharesdk.framework), a share service that can't be had here: a platform by name. */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
