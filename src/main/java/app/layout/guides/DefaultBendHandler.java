package app.layout.guides;

import z.m.WL;

/**
 * The bend handler every ConnectionRegistry puts in its DEFAULT settings and its default handlers.
 */
public class DefaultBendHandler implements WL {
}
