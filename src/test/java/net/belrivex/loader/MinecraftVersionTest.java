/*
 * Checks setVersion: a version served by another keeps its own list index but reports the other's
 * id, and an unlisted version throws.
 */
package net.belrivex.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MinecraftVersionTest {
  @Test
  public void groupedVersionKeepsItsPlaceAndTakesItsGroupsId() {
    MinecraftVersion.setVersion("1.8.7");
    assertEquals(14, MinecraftVersion.versionIndex);
    assertEquals("1.8.4", MinecraftVersion.getVersionId());
  }

  @Test(expected = IllegalArgumentException.class)
  public void unknownVersionIsRefused() {
    MinecraftVersion.setVersion("1.12");
  }
}
