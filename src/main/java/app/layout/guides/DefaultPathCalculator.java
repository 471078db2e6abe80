package app.layout.guides;

import z.m.mu;

/**
 * The path calculator every ConnectionRegistry puts in its DEFAULT settings and its default
 * handlers.
 */
public class DefaultPathCalculator implements mu {
}
