package com.telderix.mbapi.logging;

/**
 * Records chat for a plugin. Nothing is logged through it yet.
 */
public interface ChatLogger {
}
