package com.seltalix.breeze_enhanced;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import org.junit.jupiter.api.Test;

/** Runs after `mvn package` on the jar it built: the mod holds its classes and fabric.mod.json, and no stand-in. */
class ModJarTest {
    @Test
    void jarHoldsTheModAndNoStandIns() throws Exception {
        try (JarFile jar = new JarFile(System.getProperty("modJar"))) {
            List<String> names = jar.stream().map(ZipEntry::getName).toList();
            assertTrue(names.contains("fabric.mod.json"));
            assertTrue(names.contains("com/seltalix/breeze_enhanced/BreezeEnhanced.class"));
            assertTrue(names.stream().noneMatch(name -> name.startsWith("net/")), names::toString);
        }
    }
}
