package dtv.util.sequence;

/**
 * This enumeration lists the types of values that are peeked for.
 */
public enum PeekType {
  /**
   * The maximum value for the type.
   */
  MAX,
  /**
   * The minimum value for the type.
   */
  MIN,
  /**
   * The next value for the type.
   */
  NEXT,
  /**
   * The value that would match a pattern for the type.
   */
  PATTERN
}
