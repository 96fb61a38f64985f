/*
 * Unchecked exception carrying only a message, for an unknown child.
 */
package main.exception;

public class UnknownChildException extends RuntimeException {
  
  public UnknownChildException(String message) {
    super(message);
  }
  
}
