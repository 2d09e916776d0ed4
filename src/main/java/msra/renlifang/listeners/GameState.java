/*
 * Names each stage a game round can be in.
 */
package msra.renlifang.listeners;

public enum GameState {
	Ready, Question, Guess, Success, Fail, PreEnd, Improve, End;
}
