/*
 * Checks the reply to each typed question by driving the real main screen, one question per call
 * of answer(), and reading only the newest chat row. The tests cover arithmetic, mended slips, the
 * Bhaskara form, error replies, sound commands and small talk. Where the screen may show one of
 * several texts, the reply is matched against that whole set of string resources.
 */
package com.zallenia.arithai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recognition chain of a typed question, branch by branch, in the order the chain tries them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainTest {

	/**
	 * Each test gets a new screen; launch() has already let the greeting appear, so the first
	 * answer read is never the greeting.
	 */
	private MainActivity activity;

	@Before
	public void start() {
		activity = ChatScreen.launch().get();
	}

	/**
	 * Types, presses send, lets the main looper run, then returns the newest row with no-break
	 * spaces removed and trimmed.
	 */
	private String answer(String question) {
		ChatScreen.ask(activity, question);
		return ChatScreen.lastRow(activity);
	}

	private boolean isOneOf(String text, int... ids) {
		for (int id : ids) {
			if (activity.getString(id).equals(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any of the ten error messages counts, so the check holds whichever one is shown.
	 */
	private boolean isError(String text) {
		return isOneOf(text, R.string.error_msg_01, R.string.error_msg_02, R.string.error_msg_03, R.string.error_msg_04, R.string.error_msg_05,
				R.string.error_msg_06, R.string.error_msg_07, R.string.error_msg_08, R.string.error_msg_09, R.string.error_msg_10);
	}

	@Test
	public void answersEachArithmeticBranch() {
		// The expected texts keep each branch's own number format: whole sums have no decimals, a
		// comma appears when an operand has one, and division, roots and trigonometry answer with
		// a dot.
		assertEquals("A resposta é 5.", answer("2 mais 3"));
		assertEquals("A resposta é 2,5.", answer("1,5 mais 1"));
		assertEquals("A resposta é 2.", answer("5 mais -3"));
		assertEquals("A resposta é 20.", answer("quanto é 4 vezes 5"));
		assertEquals("A resposta é 3,0.", answer("1,5 vezes 2"));
		assertEquals("A resposta é 3.5.", answer("7 dividido por 2"));
		assertEquals("A resposta é 25.", answer("5 ao quadrado"));
		assertEquals("A resposta é 8.", answer("2 elevado a 3"));
		assertEquals("A resposta é 4.0.", answer("raiz de 16"));
		assertEquals("A resposta é 1.0.", answer("cosseno de 0"));
		assertEquals("A resposta é 0.0.", answer("seno de 0"));
		assertEquals("A resposta é 0.0.", answer("tangente de 0"));
		assertEquals(activity.getString(R.string.pi_value_answer), answer("qual o valor de pi"));
		// Delta is b² − 4ac: with a 1, b -3 and c 2 that is 9 − 8 = 1, shown as 1.0.
		assertEquals("A resposta é 1.0.", answer("delta a 1 b -3 c 2"));
		assertEquals("A resposta é 6.", answer("10 menos 4"));
		assertEquals("A resposta é 6.", answer("10-4"));
		assertEquals("A resposta é 7.", answer("3 subtraído de 10"));
	}

	@Test
	public void mendedSlipsGiveTheRightAnswer() {
		// Misworded questions still reach the right branch: a noun for the power, sounded-out
		// letters for a, b and c, number words, and menos as a minus sign.
		assertEquals("A resposta é 8.", answer("2 potenciação 3"));
		String byZero = activity.getString(R.string.not_possible_to_divide_by_zero);
		assertEquals(byZero, answer("8 dividido por 0"));
		assertEquals(byZero, answer("8 dividido por 0,0"));
		assertEquals("A resposta é 1.0.", answer("delta há 1 bê -3 cê 2"));
		// For a 1, b -3, c 2, delta is 1, so x = (3 ± 1) / 2 gives x1 2.0 and x2 1.0 on two lines.
		assertEquals("O valor de x1 é 2.0.\nO valor de x2 é 1.0.", answer("bhaskara a 1 b -3 c 2"));
		assertEquals("A resposta é 6.", answer("dois vezes três"));
		assertEquals("O valor de x1 é 2.0.\nO valor de x2 é 1.0.", answer("bhaskara a 1 b menos 3 c 2"));
		// Milhão scales its number first: 1,5 milhão is 1500000, and 1500000 plus 1 gives
		// 1500001,0.
		assertEquals("A resposta é 1500001,0.", answer("1,5 milhão mais 1"));
		assertEquals("A resposta é 0,5.", answer("2 elevado a -1"));
	}

	@Test
	public void bhaskaraPromptSolvesTheFilledForm() {
		assertEquals("[Bhaskara form]", answer("bhaskara"));
		ListView chat = (ListView) activity.findViewById(R.id.chat);
		int formRow = chat.getAdapter().getCount() - 1;
		View form = chat.getAdapter().getView(formRow, null, chat);
		int[] boxes = {R.id.linear10, R.id.linear11, R.id.linear12};
		String[] values = {"1", "-5", "6"};
		form.findViewById(R.id.calcule).performClick();
		assertEquals("[Bhaskara form]", ChatScreen.lastRow(activity));
		// Rebinding the same view mimics list recycling; each coefficient box must then hold
		// exactly one text field.
		form = chat.getAdapter().getView(formRow, form, chat);
		for (int i = 0; i < 3; i++) {
			assertEquals(1, ((ViewGroup) form.findViewById(boxes[i])).getChildCount());
			((EditText) ((ViewGroup) form.findViewById(boxes[i])).getChildAt(0)).setText(i == 0 ? "-" : values[i]);
		}
		form.findViewById(R.id.calcule).performClick();
		assertEquals("[Bhaskara form]", ChatScreen.lastRow(activity));
		((EditText) ((ViewGroup) form.findViewById(boxes[0])).getChildAt(0)).setText(values[0]);
		form.findViewById(R.id.calcule).performClick();
		// The count stays at formRow + 1, so the answer replaces the form row, with the question
		// just above it; for 1, -5, 6 the roots are 3 and 2.
		assertEquals(formRow + 1, chat.getAdapter().getCount());
		assertEquals("bhaskara?", ChatScreen.rows(activity).get(formRow - 1));
		assertEquals("O valor de x1 é 3.0.\nO valor de x2 é 2.0.", ChatScreen.lastRow(activity));
	}

	@Test
	public void errorPathsReplyWithoutAResult() {
		assertTrue(isError(answer("mais 3")));
		assertTrue(isError(answer("dividido por 4")));
		assertTrue(isError(answer("delta a 1 b 2")));
		assertTrue(isError(answer("1 mais 2 mais 3")));
		assertTrue(isError(answer("bhaskara b -3 a 1 c 2")));
		// Stray symbols or a second decimal dot make an operand unreadable.
		for (String notANumber : new String[] {"2:3 mais 1", "8 dividido por 2=", "raiz de 2.5.1", "seno de 90°", "bhaskara a 1.2.3 b 1 c 2"}) {
			assertTrue(notANumber, isError(answer(notANumber)));
		}
		assertEquals(activity.getString(R.string.not_valid_input), answer("raiz de nada"));
		assertTrue(isError(answer("qual é a capital da França")));
		// A blank question adds no row, not even the echoed question.
		int rows = ChatScreen.rows(activity).size();
		ChatScreen.ask(activity, "   ");
		assertEquals(rows, ChatScreen.rows(activity).size());
	}

	/**
	 * Spoken commands flip the same soundBoolean setting and speaker icon as the icon does; asking
	 * for the state already set gets its own reply.
	 */
	@Test
	public void soundIsSwitchedByWords() {
		ImageView speaker = (ImageView) activity.findViewById(R.id.imageview3);
		assertEquals(activity.getString(R.string.tts_disabled), answer("desligar o som"));
		assertEquals("false", ChatScreen.pref("soundBoolean"));
		assertEquals(R.drawable.soundoff_ic, shadowOf(speaker.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.tts_already_off), answer("desativar a voz"));
		assertEquals(activity.getString(R.string.tts_enabled), answer("ligar o som"));
		assertEquals("true", ChatScreen.pref("soundBoolean"));
		assertEquals(R.drawable.speakeron_ic, shadowOf(speaker.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.tts_enabled), shadowOf(activity.text_to_speech).getLastSpokenText());
		assertEquals(activity.getString(R.string.tts_already_on), answer("ativar o som"));
	}

	@Test
	public void repeatsAndAnswersSmallTalk() {
		// With no earlier answer, a repeat request gets the no-answer text; after an answer, it
		// returns that answer unchanged.
		assertEquals(activity.getString(R.string.no_answer), answer("repita"));
		answer("2 mais 3");
		assertEquals("A resposta é 5.", answer("pode repetir"));
		assertTrue(isOneOf(answer("obrigado"), R.string.compliement_01, R.string.compliement_02, R.string.compliement_03));
		assertEquals(activity.getString(R.string.class_b_insult_answer), answer("você é chato"));
		assertTrue(isOneOf(answer("seu idiota"), R.string.class_a_insult_answer_01, R.string.class_a_insult_answer_02,
				R.string.class_a_insult_answer_03, R.string.class_a_insult_answer_04, R.string.class_a_insult_answer_05));
		assertFalse(isError(ChatScreen.lastRow(activity)));
	}
}
