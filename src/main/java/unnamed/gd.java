package unnamed;

/**
 * Another name of BorderLayout.
 */
class gd extends BorderLayout {
}
