/*
 * Final class with no members, so it carries no state or behavior.
 */
package com.jalrorio.api;

public final class ApiUtils {
}
