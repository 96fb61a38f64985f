/*
 * Unchecked exception taking only a message; its simple name matches
 * java.lang.IllegalArgumentException.
 */
package main.exception;

public class IllegalArgumentException extends RuntimeException {
  
  public IllegalArgumentException(String message) {
    super(message);
  }
  
}
