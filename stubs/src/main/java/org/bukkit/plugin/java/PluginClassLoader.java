// Stand-in of the Bukkit API (org.bukkit.plugin.java.PluginClassLoader): the class loader of one plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Looks in the plug-in's own jar first, then in the server, so each start of the server gets the plug-in's
 * classes afresh even where the server's class path holds them too (as in the parts' tests). A class in neither is
 * looked up in the other loaded plug-ins, as a plug-in may use the API of one it depends on.
 */
public final class PluginClassLoader extends URLClassLoader {
    private final List<PluginClassLoader> loaders;

    public PluginClassLoader(File file, ClassLoader parent, List<PluginClassLoader> loaders) throws MalformedURLException {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.loaders = loaders;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                try {
                    type = findClass(name);
                } catch (ClassNotFoundException e) {
                    try {
                        return super.loadClass(name, resolve);
                    } catch (ClassNotFoundException notInServer) {
                        return loadFromOtherPlugins(name, notInServer);
                    }
                }
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }

    private Class<?> loadFromOtherPlugins(String name, ClassNotFoundException notFound) throws ClassNotFoundException {
        for (PluginClassLoader loader : loaders) {
            if (loader != this) {
                synchronized (loader.getClassLoadingLock(name)) {
                    Class<?> type = loader.findLoadedClass(name);
                    try {
                        return type != null ? type : loader.findClass(name);
                    } catch (ClassNotFoundException e) {
                        // Not in that plug-in either.
                    }
                }
            }
        }
        throw notFound;
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : super.getResource(name);
    }
}
