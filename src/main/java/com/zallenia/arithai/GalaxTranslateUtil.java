/*
 * Converts a spoken or typed sentence into Portuguese keywords by plain substring substitution, so
 * that the rest of the app can read one vocabulary whatever input language was chosen. The single
 * static method picks a branch by the exact language name. Each branch lowercases the sentence,
 * pads it with a space on each side, and then runs a fixed chain of String.replace calls, where
 * each call sees the result of the one before it. Words that match no pattern pass through
 * unchanged, so the output mixes Portuguese keywords, untouched words, digits and symbols such as
 * "/" and "^".
 */
package com.zallenia.arithai;

/**
 * Stateless holder for the static translate method; it has no fields, so calls from any thread
 * share nothing.
 */
public class GalaxTranslateUtil {
	//Translates the words of a sentence in the given language to the Portuguese words,
	//padded with spaces; Portuguese and unknown languages return the sentence unchanged
	
	public static String translate(String input_language,String sentence) {
		// A null input_language throws NullPointerException here. The comparison is exact and
		// case-sensitive, so "English" matches no branch and reaches the final return. Portuguese
		// text is returned as given, without lowercasing or padding.
		if(input_language.equals("portuguese")){
			return sentence;
		}
		if(input_language.equals("english")){
			sentence=" ".concat(sentence.toLowerCase()).concat(" ");
			sentence=sentence.replace(" plus"," mais ");
			// A pattern with no space on one side matches as a substring on that side, so any word
			// containing "with" is rewritten too. Adding a new unanchored pattern affects every
			// word that contains it.
			sentence=sentence.replace("with"," com ");
			sentence=sentence.replace("more "," mais ");
			sentence=sentence.replace(" added to "," adicionado a ");
			sentence=sentence.replace("minus"," menos ");
			sentence=sentence.replace("negative"," negativo ");
			sentence=sentence.replace(" less"," menos ");
			sentence=sentence.replace("divided"," / ");
			sentence=sentence.replace(" times"," vezes ");
			sentence=sentence.replace("multiplied"," vezes ");
			sentence=sentence.replace("multiply"," vezes ");
			sentence=sentence.replace(" value "," valor ");
			sentence=sentence.replace("cosine"," cosseno ");
			sentence=sentence.replace(" sine"," seno ");
			sentence=sentence.replace("tangent"," tangente ");
			sentence=sentence.replace(" power "," ^ ");
			sentence=sentence.replace(" squarerroot "," raiz quadrada ");
			sentence=sentence.replace(" square root "," raiz quadrada ");
			sentence=sentence.replace(" squarerroot "," raiz quadrada ");
			sentence=sentence.replace(" power "," ^ ");
			sentence=sentence.replace(" dialog "," diálogo ");
			sentence=sentence.replace(" window "," janela ");
			sentence=sentence.replace(" sound "," som ");
			sentence=sentence.replace(" voice "," voz ");
			sentence=sentence.replace(" tts "," vox ");
		
			// Switch words expand to two Portuguese forms, so a sentence with " off " gains both
			// "desligar" and "desligado".
			sentence=sentence.replace(" off "," desligar desligado ");
			sentence=sentence.replace(" on "," ligar ligado ");
			sentence=sentence.replace(" mute "," mutar ");
			sentence=sentence.replace(" deactivate "," desativar ");
			sentence=sentence.replace(" activate "," ativar ");
			sentence=sentence.replace(" enable "," ativar ");
			sentence=sentence.replace(" disable "," desativar ");
			// Number words become Portuguese number words, not digits; some patterns are anchored
			// by spaces and others are not.
			sentence=sentence.replace(" one "," um ");
			sentence=sentence.replace("two"," dois ");
			sentence=sentence.replace("three"," três ");
			sentence=sentence.replace(" four"," quatro ");
			sentence=sentence.replace("five "," cinco ");
			sentence=sentence.replace("six "," seis ");
			sentence=sentence.replace("seven "," sete ");
			sentence=sentence.replace(" eight "," oito ");
			sentence=sentence.replace(" nine "," nove ");
			sentence=sentence.replace("zero"," zero ");
			return sentence;
		}
		if(input_language.equals("spanish")){
			// The Spanish branch uses the same padding and chaining. Entries such as " valor " → "
			// valor " or "cinco " → " cinco " keep the word and only widen the spacing around it.
			sentence=" ".concat(sentence.toLowerCase()).concat(" ");
			sentence=sentence.replace(" más"," mais ");
			sentence=sentence.replace("con "," com ");
			sentence=sentence.replace(" añadido a "," adicionado a ");
			sentence=sentence.replace(" menos"," menos ");
			sentence=sentence.replace("negativo"," negativo ");
			sentence=sentence.replace("dividido"," / ");
			sentence=sentence.replace(" veces"," vezes ");
			sentence=sentence.replace("multiplicado"," vezes ");
			sentence=sentence.replace("multiplicar"," vezes ");
			sentence=sentence.replace(" valor "," valor ");
			sentence=sentence.replace("coseno"," cosseno ");
			sentence=sentence.replace(" seno"," seno ");
			sentence=sentence.replace("tangente"," tangente ");
			sentence=sentence.replace(" al poder de "," ^ ");
			sentence=sentence.replace("elevado"," ^ ");
			sentence=sentence.replace("raíz cuadrada"," raiz quadrada ");
			sentence=sentence.replace(" diálogo "," diálogo ");
			sentence=sentence.replace(" ventana "," janela ");
			sentence=sentence.replace(" sonar "," som ");
			sentence=sentence.replace(" voz "," voz ");
			sentence=sentence.replace(" tts "," voz ");
			sentence=sentence.replace(" apagar "," desligar desligado ");
			sentence=sentence.replace(" encender "," ligar ligado ");
			sentence=sentence.replace(" mudo "," mutar ");
			sentence=sentence.replace(" desactivar "," desativar ");
			sentence=sentence.replace(" activar "," ativar ");
			sentence=sentence.replace(" habilitar "," ativar ");
			sentence=sentence.replace(" inhabilitar "," desativar ");
			sentence=sentence.replace(" uno "," um ");
			sentence=sentence.replace(" dos"," dois ");
			sentence=sentence.replace("tres"," três ");
			sentence=sentence.replace(" cuatro"," quatro ");
			sentence=sentence.replace("cinco "," cinco ");
			sentence=sentence.replace("seis "," seis ");
			sentence=sentence.replace(" siete"," sete ");
			sentence=sentence.replace(" ocho "," oito ");
			sentence=sentence.replace(" nueve "," nove ");
			sentence=sentence.replace("cero"," zero ");
			return sentence;
		}
		if(input_language.equals("deutsch")){
			// The German branch uses the same padding and chaining; both "geteilt" and "durch"
			// become " / ".
			sentence=" ".concat(sentence.toLowerCase()).concat(" ");
			sentence=sentence.replace(" plus "," mais ");
			sentence=sentence.replace(" und "," com ");
			sentence=sentence.replace("minus"," menos ");
			sentence=sentence.replace("negativ"," negativo ");
			sentence=sentence.replace(" weniger "," menos ");
			sentence=sentence.replace("geteilt"," / ");
			sentence=sentence.replace("durch"," / ");
			sentence=sentence.replace(" mal "," vezes ");
			sentence=sentence.replace("multipliziert"," vezes ");
			sentence=sentence.replace(" wert "," valor ");
			sentence=sentence.replace("kosinus"," cosseno ");
			sentence=sentence.replace(" sinus"," seno ");
			sentence=sentence.replace("tangente"," tangente ");
			sentence=sentence.replace(" zu "," ^ ");
			sentence=sentence.replace(" quadratwurzel "," raiz quadrada ");
			sentence=sentence.replace(" quadrat wurzel "," raiz quadrada ");
			sentence=sentence.replace(" dialog "," diálogo ");
			sentence=sentence.replace(" fenster "," janela ");
			sentence=sentence.replace(" klingen "," som ");
			sentence=sentence.replace(" stimme "," voz ");
			sentence=sentence.replace(" tts "," voz ");
			sentence=sentence.replace(" aus "," desligar desligado ");
			sentence=sentence.replace(" auf "," ligar ligado ");
			sentence=sentence.replace(" stumm "," mutar ");
			sentence=sentence.replace(" deaktivieren "," desativar ");
			sentence=sentence.replace(" aktivieren "," ativar ");
			sentence=sentence.replace("eins"," um ");
			sentence=sentence.replace("zwei"," dois ");
			sentence=sentence.replace("drei"," três ");
			sentence=sentence.replace("vier"," quatro ");
			sentence=sentence.replace("fünf"," cinco ");
			sentence=sentence.replace("sechs"," seis ");
			sentence=sentence.replace("sieben"," sete ");
			sentence=sentence.replace("acht"," oito ");
			sentence=sentence.replace("neun"," nove ");
			sentence=sentence.replace("null"," zero ");
			return sentence;
		}
		if(input_language.equals("russian")){
			// toLowerCase also folds Cyrillic capitals, so the lowercase Russian patterns below
			// match capitalised input.
			sentence=" ".concat(sentence.toLowerCase()).concat(" ");
			sentence=sentence.replace(" плюс "," mais ");
			sentence=sentence.replace(" и "," com ");
			sentence=sentence.replace("минус"," menos ");
			sentence=sentence.replace("отрицательный"," negativo ");
			sentence=sentence.replace(" меньше "," menos ");
			sentence=sentence.replace("делить"," / ");
			sentence=sentence.replace(" умножение "," vezes ");
			sentence=sentence.replace(" значение "," valor ");
			sentence=sentence.replace("косинус"," cosseno ");
			sentence=sentence.replace(" синус"," seno ");
			sentence=sentence.replace("касательный"," tangente ");
			sentence=sentence.replace(" к степени "," ^ ");
			sentence=sentence.replace(" квадратный корень "," raiz quadrada ");
			sentence=sentence.replace(" квадратныйкорень "," raiz quadrada ");
			sentence=sentence.replace(" диалог "," diálogo ");
			sentence=sentence.replace(" окно "," janela ");
			sentence=sentence.replace(" звук "," som ");
			sentence=sentence.replace(" голос "," voz ");
			sentence=sentence.replace(" tts "," voz ");
			// Unlike the other branches, these two emit one Portuguese form each ("desligar" or
			// "ligar"), not a pair.
			sentence=sentence.replace(" от "," desligar ");
			sentence=sentence.replace(" на "," ligar ");
			sentence=sentence.replace(" немой "," mutar ");
			sentence=sentence.replace(" дезактивировать "," desativar ");
			sentence=sentence.replace(" активировать "," ativar ");
			sentence=sentence.replace("один"," um ");
			sentence=sentence.replace("два"," dois ");
			sentence=sentence.replace("три"," três ");
			sentence=sentence.replace("четыре"," quatro ");
			sentence=sentence.replace("пять"," cinco ");
			sentence=sentence.replace("шесть"," seis ");
			// "семь" is a substring of "восемь", so this order matters. Replacing "семь" first
			// would turn "восемь" into "во sete " and hide it from this pattern.
			sentence=sentence.replace("восемь"," oito ");
			sentence=sentence.replace("семь"," sete ");
			sentence=sentence.replace("девять"," nove ");
			sentence=sentence.replace("ноль"," zero ");
			return sentence;
		}
		// Any other language name also returns the sentence untouched, with no lowercasing or
		// padding.
		return sentence;
	}
	
}
