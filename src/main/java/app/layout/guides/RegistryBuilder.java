package app.layout.guides;

/**
 * The builder a ConnectionRegistry may be made from; the shared registry of Diagram is made
 * without one (null) and so starts with only its DEFAULT settings.
 */
final class RegistryBuilder {
}
