/*
 * Empty module class with no members.
 */
package com.obsatro.iconassets2;

public class IconAssets2Generated {
}
