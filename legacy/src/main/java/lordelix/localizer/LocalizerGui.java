/*
 * Edits a LocalizerTile's line count and line pitch through two clickable text fields, keeping
 * changes in pending temp fields until the screen closes. Clicking a field makes it active. Key
 * presses then build a digit string in scrapString, and Enter or a click on the other field
 * commits that text into the pending value. On close, the pending pair is applied with setDatas,
 * and if that returns true a LocalizerSync packet is sent. Most library, game and project calls go
 * through private static call* wrappers; each links a CallSite once through a shared bootstrap
 * handle and caches it, or its link error, in its own slot of Linkage.cells.
 */
package lordelix.localizer;

import lordelix.PacketHandlerAPM;
import lordelix.gui.ContainerAirPort;
import lordelix.gui.CustomButton.StringInputGuiButton;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

/**
 * The two StringInputGuiButton fields double as text inputs. inputID names the field being edited,
 * with 0 meaning none. scrapString holds its typed text, and the temp fields hold values not yet
 * written to the tile.
 */
@SuppressWarnings("unchecked")
public class LocalizerGui extends GuiContainer{

	/**
	 * Button ID of the line-count field, and also the inputID value meaning that field is being
	 * edited; it must differ from biLinePitch and from 0, which the switches treat as no active
	 * field.
	 */
	private static final int biTotalLineCount = 30 ;		//ライン数ボタンID
	/**
	 * Set to one more than biTotalLineCount so the two IDs can never collide; it has the same dual
	 * role as button ID and inputID for the pitch field.
	 */
	private static final int biLinePitch = biTotalLineCount+1 ;			//ライン隔ボタンID

	/**
	 * Its lineCount and linePitch seed the labels and pending values, and are the fallback when a
	 * field is committed with nothing typed.
	 */
	private LocalizerTile tile;

	/**
	 * Starts at 0, so no field is active until a button click sets it; Enter puts it back to 0.
	 */
	private int inputID;

	/**
	 * Created in func_73866_w_; its label field_146126_j shows either the committed value or the
	 * text being typed.
	 */
	private StringInputGuiButton buttonLineCount	;		//ライン数ボタン
	private StringInputGuiButton buttonLinePitch		;		//ライン間隔ボタン
	/**
	 * Starts null and is first set to an empty string by a button click, in the same step that
	 * makes inputID non-zero, so it is non-null whenever a field is active.
	 */
	private String scrapString ;


	/**
	 * Pending line count, applied to the tile only when the screen closes.
	 */
	private int tempLineCount ;				//設定保留用一時データ
	/**
	 * Pending line pitch, applied together with the count when the screen closes.
	 */
	private float tempLinePitch ;				//設定保留用一時データ


	public LocalizerGui(){
		super(new ContainerAirPort());
	}

	/**
	 * Copies the tile's current values into the pending fields, so closing without edits hands
	 * setDatas the values the tile already had.
	 */
	public LocalizerGui(LocalizerTile tile)
	{
		super(new ContainerAirPort());
		this.tile = tile;
		this.tempLineCount = this.tile.lineCount ;
		this.tempLinePitch = this.tile.linePitch ;
	};

	/*
	 * GUI
	 */
	@Override
	public void func_146281_b()
	{
		// Commits any field still being edited before the pending values are applied, so text
		// typed without pressing Enter is kept; with inputID 0 this call does nothing.
		this.EnterSettings() ;

		// setDatas on the tile receives the pending pair, and only a true result sends the
		// LocalizerSync packet through PacketHandlerAPM.sendPacketServer.
		if(callSetDatas(this.tile, this.tempLineCount, this.tempLinePitch)){
			callSendPacket(new LocalizerSync(this.tile, this.tempLineCount, this.tempLinePitch));
		}
	}

	/**
	 * Builds both input buttons at half of field_146294_l minus 70, 30 pixels apart vertically
	 * around half of field_146295_m, and adds them to field_146292_n.
	 */
	@Override
	public void func_73866_w_()
	{
		// The label starts as the tile's stored line count; for example, 8 becomes "8".
		this.buttonLineCount = new StringInputGuiButton(biTotalLineCount, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 35, callIntToString(this.tile.lineCount));
		// The pitch label uses two decimals. String.format is called without a locale, so a
		// linePitch of 15.0 shows as "15.00", or as "15,00" where the default locale uses a comma.
		this.buttonLinePitch = new StringInputGuiButton(biLinePitch, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 5, 80, 20, callFormat("%.2f", new Object[]{callFloatValueOf(this.tile.linePitch)})) ;

		callAddLineCountButton(this.field_146292_n, this.buttonLineCount);
		callAddLinePitchButton(this.field_146292_n, this.buttonLinePitch);

	}

	/**
	 * Handles clicks on the two fields only; clicks on any other button change nothing.
	 */
	@Override
	protected void func_146284_a(GuiButton guibutton)
	{
		if(guibutton.field_146127_k == LocalizerGui.biTotalLineCount || guibutton.field_146127_k == LocalizerGui.biLinePitch){
			// This must run before inputID changes, while it still names the old field; otherwise
			// the old field's typed text would be committed as if it belonged to the clicked one.
			this.EnterSettings();
			this.inputID = guibutton.field_146127_k ;
			// Clearing both starts a fresh entry. An empty scrapString later means nothing was
			// typed and falls back to the tile's stored value.
			this.scrapString = "";
			guibutton.field_146126_j = "" ;
		}

	}

	/**
	 * Turns the active field's typed text into a pending value and a normalized label without
	 * changing inputID. Empty text falls back to the tile's stored value, not the previous pending
	 * one. With inputID 0, neither case matches and nothing happens.
	 */
	private void EnterSettings(){
		switch(this.inputID){
		case biTotalLineCount :
			if( callIsEmptyScrap(this.scrapString) ){
				//未入力時、現在値を表示
				this.buttonLineCount.field_146126_j = callLineCountToString(this.tile.lineCount);
			}else{
				this.buttonLineCount.field_146126_j = this.scrapString ;
			}
			// Parses the label back rather than scrapString so both branches share one path. For
			// example, empty input with tile.lineCount 8 gives 8, and typed "12" gives 12. Digits
			// beyond int range make parseInt throw NumberFormatException, which the wrapper
			// rethrows unchanged.
			this.tempLineCount = callParseInputInt( this.buttonLineCount.field_146126_j );
			break ;
		case biLinePitch :
			if( callIsEmptyPitch(this.scrapString) ){
				//未入力時、現在値を表示
				this.buttonLinePitch.field_146126_j = callFormatPitch("%.2f", new Object[]{callBoxPitch(this.tile.linePitch)});
			}else{
				// scrapString holds only digits in this branch, so parseFloat receives a plain
				// number; typed "7" becomes the label "7.00".
				this.buttonLinePitch.field_146126_j = callFormatScrap("%.2f", new Object[]{Float.parseFloat(this.scrapString)}) ;
			}
			// The %.2f label can use a comma under the default locale, for example "15,00", so
			// commas are replaced with dots first and the text parses to 15.0.
			this.tempLinePitch = callParseFloat( this.buttonLinePitch.field_146126_j.replace(',', '.') );
			break ;
		}
	}

	/**
	 * When field_146297_k.field_71441_e is non-null, calls func_73733_a with a rectangle inset 40
	 * pixels from each edge, passing the same int for both of the last two arguments. Otherwise it
	 * passes the given int to func_146278_c.
	 */
	@Override
    public void func_146270_b(int p_146270_1_)
    {
		if (this.field_146297_k.field_71441_e != null)
		{
			callDrawRect(this, 40, 40, this.field_146294_l - 40, this.field_146295_m - 40, -804253680, -804253680);
		}
		else
		{
			callDrawBackground(this, p_146270_1_);
		}
	}

	@Override
	protected void func_146976_a(float f, int i, int j)
	{
		// The push here must stay paired with the pop after the two labels, or the matrix stack is
		// left one level deeper.
		callGlPushMatrix();
		// Each label is placed 5 pixels below the top of its button and 70 pixels to the left of
		// the button's x; the -1 and false arguments pass through to func_85187_a as given.
		callDrawStringLineCount(this.field_146289_q, "lineCount  : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2 - 30, -1, false);
		callDrawStringLinePitch(this.field_146289_q, "linePitch  : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2, -1, false);
		callGlPopMatrix();
	}

	/**
	 * Routes key presses by inputID to the active field's editor, which edits scrapString and
	 * mirrors it into that field's button label. Only when no field is active does a key reach the
	 * superclass handler.
	 */
	@Override
	protected void func_73869_a(char key, int id)
	{
		// Key code 1 is checked before the field switch, so it closes the screen even while a
		// field is being edited.
		if (id == 1) {
			callCloseScreen(this.field_146297_k.field_71439_g);
			return ;
		}

		switch(this.inputID){
		// Digits are appended, Backspace trims, and Enter ends editing. The label is
		// refreshed after every key.
		case biTotalLineCount :
			// Enter ends editing by zeroing inputID, so later keys go to the superclass until a
			// field is clicked again.
			if( id == 28 ){
				//Enterキー
				this.inputID = 0 ;
				// Enter on empty text restores the tile's stored count, for example "8", so
				// parseInt never receives an empty string.
				if( callIsEmptyScrap(this.scrapString) ){
					this.scrapString = callLineCountToString(this.tile.lineCount);
				}
				// A digit string beyond int range, such as "9999999999", makes parseInt throw
				// NumberFormatException out of this handler after inputID has already been reset
				// to 0.
				this.tempLineCount = callParseInputIntScrap(this.scrapString) ;

			}else if( id == 14 ){
				//BSキー（末尾からの削除)
				if(0 < callScrapLength(this.scrapString)){
					// Drops the last character, so "123" becomes "12"; the length check above
					// keeps substring from receiving an end index of -1.
					this.scrapString = callSubstring(this.scrapString, 0, callScrapLengthCheck(this.scrapString)-1) ;
				}
			}else if(callIsDigit(key)){
				//数値のみを表示に反映
				this.scrapString = callToString(callAppendChar(callAppendString(new StringBuilder(),this.scrapString), key)) ;
			}
			//表示に反映
			this.buttonLineCount.field_146126_j = this.scrapString ;
			break ;
		// Pitch editing follows the count editor, but caps typed text at three digits and formats
		// the committed value to two decimals.
		case biLinePitch :

			// On Enter, inputID returns to 0 and the typed text becomes the committed pitch.
			if( id == 28 ){
				//Enterキー
				this.inputID = 0 ;
				// The typed text holds only digits, so trimming matters only for the empty case.
				// For example, "12" gives a tempLinePitch of 12.0 and the text "12.00".
				if( 0 < callTrimmedLength(callTrim(this.scrapString)) ){
					//何か文字が入っているとき反映
					this.tempLinePitch = callParseFloatInput(this.scrapString) ;
					// The formatted text becomes the label; its decimal separator follows the
					// default locale.
					this.scrapString = callFormatPitchText("%.2f", new Object[]{callBoxPitchText(this.tempLinePitch)});
				}else{
					//空白の場合、初期値に戻す
					this.tempLinePitch = 15F ;
					// Empty input resets the pitch to 15, not to the tile's stored pitch, unlike
					// the line-count editor and EnterSettings.
					this.scrapString = "15" ;
				}
			}else if( id == 14 ){
				//BSキー（末尾からの削除)
				if(0 < callPitchLength(this.scrapString)){
					// Removes the last typed character, so "150" becomes "15".
					this.scrapString = callSubstringScrap(this.scrapString, 0, callPitchLengthCheck(this.scrapString)-1) ;
				}
			}else if( 3 > callPitchLengthCheckLength(this.scrapString) && callIsDigitPitch(key)){
				//数値のみを表示に反映
				this.scrapString = callBuilderToStringScrap(callAppendPitchChar(callAppendPitchString(new StringBuilder(),this.scrapString), key)) ;
			}
			// The label is refreshed even after ignored keys, so it always matches scrapString.
			this.buttonLinePitch.field_146126_j = this.scrapString ;
			break ;
		// With no field active, the key is handled by the superclass.
		default :
			super.func_73869_a(key, id);
			break ;
		}

	}

	@Override
	public boolean func_73868_f()
	{
		return false;
	}

	/**
	 * Calls setDatas(int, float) on the given tile through cell 0 and returns its boolean. The
	 * call-site type leads with LocalizerTile as the receiver, while setDatasParamsType lists only
	 * the int and float; the name string and the 0 are passed to the bootstrap as they stand.
	 */
	private static boolean callSetDatas(LocalizerTile invoker0, int value1, float value2) {
	    // A null cell means this site is not linked yet. Two threads may both link it, and keep
	    // decides which result is stored.
	    Linkage linked0 = Linkage.cells.get(0);
	    if (linked0 == null) {
	        try {
	            // bootstrapHandle() runs inside this try, so a cached failure of the bootstrap
	            // lookup also arrives here as a LinkageError and is stored in this cell too.
	            linked0 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setDatasType(), 0, LocalizerTile.class, setDatasParamsType(), "setDatas"), null);
	        } catch (LinkageError errored0) {
	            // Link failures, including the BootstrapMethodError that site throws, are cached,
	            // so later calls rethrow the same error without linking again.
	            linked0 = Linkage.keep(0, null, errored0);
	        }
	    }
	    try {
	        // invokeExact needs the argument and cast types to equal the call-site type exactly,
	        // here (LocalizerTile, int, float) to boolean; get() throws the cached error first if
	        // linking failed.
	        return (boolean) ((CallSite) linked0.get()).getTarget().invokeExact(invoker0, value1, value2);
	    } catch (Throwable thrown0) {
	        // Rethrows whatever the target throws unchanged, checked exceptions included, without
	        // wrapping.
	        throw Linkage.<RuntimeException>pass(thrown0);
	    }
	}
	/**
	 * Looks up static method m of com.anatawa12.tools.lib.A with bootstrapType() once and caches
	 * it in cell 1; every site in this class is linked through this handle.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle() {
	    Linkage linked0 = Linkage.cells.get(1);
	    if (linked0 == null) {
	        try {
	            linked0 = Linkage.keep(1, MethodHandles.lookup().findStatic(com.anatawa12.tools.lib.A.class, "m", bootstrapType()), null);
	        } catch (ReflectiveOperationException errored0) {
	            // Reflective lookup failures are converted by failure into the matching
	            // LinkageError, so the cached cell holds an error that the callers' LinkageError
	            // handlers catch.
	            linked0 = Linkage.keep(1, null, Linkage.failure(errored0));
	        } catch (LinkageError errored0) {
	            linked0 = Linkage.keep(1, null, errored0);
	        }
	    }
	    // Throws the cached error if the lookup failed, otherwise returns the stored handle.
	    return (java.lang.invoke.MethodHandle) linked0.get();
	}
	/**
	 * The seven parameters follow the argument order each wrapper passes to Linkage.site after the
	 * handle: lookup, name string, call-site type, int, owner class, method type and method name.
	 * The result must be a CallSite.
	 */
	private static java.lang.invoke.MethodType bootstrapType() {
	    java.lang.Class<?>[] classes1 = new java.lang.Class<?>[7];
	    classes1[0] = java.lang.invoke.MethodHandles.Lookup.class;
	    classes1[1] = java.lang.String.class;
	    classes1[2] = java.lang.invoke.MethodType.class;
	    classes1[3] = int.class;
	    classes1[4] = java.lang.Class.class;
	    classes1[5] = java.lang.invoke.MethodType.class;
	    classes1[6] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class,classes1);
	}
	/**
	 * Call-site type of the setDatas site: the tile as receiver, then the two values, returning
	 * boolean.
	 */
	private static java.lang.invoke.MethodType setDatasType() {
	    java.lang.Class<?>[] classes2 = new java.lang.Class<?>[3];
	    classes2[0] = LocalizerTile.class;
	    classes2[1] = int.class;
	    classes2[2] = float.class;
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes2);
	}
	/**
	 * Same return and values as setDatasType, but without the receiver parameter.
	 */
	private static java.lang.invoke.MethodType setDatasParamsType() {
	    java.lang.Class<?>[] classes3 = new java.lang.Class<?>[2];
	    classes3[0] = int.class;
	    classes3[1] = float.class;
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes3);
	}
	/**
	 * Passes the packet to PacketHandlerAPM.sendPacketServer through cell 2; sendPacketType serves
	 * as both the call-site type and the method type here, with no receiver parameter.
	 */
	private static void callSendPacket(IMessage value4) {
	    Linkage linked1 = Linkage.cells.get(2);
	    if (linked1 == null) {
	        try {
	            linked1 = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", sendPacketType(), 1, PacketHandlerAPM.class, sendPacketType(), "sendPacketServer"), null);
	        } catch (LinkageError errored1) {
	            linked1 = Linkage.keep(2, null, errored1);
	        }
	    }
	    try {
	        ((CallSite) linked1.get()).getTarget().invokeExact(value4);
	    } catch (Throwable thrown1) {
	        throw Linkage.<RuntimeException>pass(thrown1);
	    }
	}
	private static java.lang.invoke.MethodType sendPacketType() {
	    java.lang.Class<?>[] classes5 = new java.lang.Class<?>[1];
	    classes5[0] = IMessage.class;
	    return java.lang.invoke.MethodType.methodType(void.class,classes5);
	}
	/**
	 * String.valueOf(int) through cell 3, used only for the initial line-count label. Each call
	 * site gets its own cell even when the target repeats; cell 9 links the same method.
	 */
	private static java.lang.String callIntToString(int value5) {
	    Linkage linked2 = Linkage.cells.get(3);
	    if (linked2 == null) {
	        try {
	            linked2 = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intToStringType(), 1, java.lang.String.class, intToStringType(), "valueOf"), null);
	        } catch (LinkageError errored2) {
	            linked2 = Linkage.keep(3, null, errored2);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked2.get()).getTarget().invokeExact(value5);
	    } catch (Throwable thrown2) {
	        throw Linkage.<RuntimeException>pass(thrown2);
	    }
	}
	private static java.lang.invoke.MethodType intToStringType() {
	    java.lang.Class<?>[] classes6 = new java.lang.Class<?>[1];
	    classes6[0] = int.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes6);
	}
	/**
	 * String.format through cell 4. The format string and arguments array pass straight through,
	 * so the default locale decides the decimal separator.
	 */
	private static java.lang.String callFormat(java.lang.String invoker6, java.lang.Object[] value7) {
	    Linkage linked3 = Linkage.cells.get(4);
	    if (linked3 == null) {
	        try {
	            linked3 = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", formatType(), 1, java.lang.String.class, formatType(), "format"), null);
	        } catch (LinkageError errored3) {
	            linked3 = Linkage.keep(4, null, errored3);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked3.get()).getTarget().invokeExact(invoker6, value7);
	    } catch (Throwable thrown3) {
	        throw Linkage.<RuntimeException>pass(thrown3);
	    }
	}
	/**
	 * (String, Object[]) to String; the Object[] slot is why callers build an explicit array
	 * around the boxed pitch.
	 */
	private static java.lang.invoke.MethodType formatType() {
	    java.lang.Class<?>[] classes8 = new java.lang.Class<?>[2];
	    classes8[0] = java.lang.String.class;
	    classes8[1] = java.lang.Object[].class;
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes8);
	}
	/**
	 * Float.valueOf through cell 5, boxing the pitch so it can sit in the format arguments array.
	 */
	private static java.lang.Float callFloatValueOf(float value8) {
	    Linkage linked4 = Linkage.cells.get(5);
	    if (linked4 == null) {
	        try {
	            linked4 = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatValueOfType(), 1, java.lang.Float.class, floatValueOfType(), "valueOf"), null);
	        } catch (LinkageError errored4) {
	            linked4 = Linkage.keep(5, null, errored4);
	        }
	    }
	    try {
	        return (java.lang.Float) ((CallSite) linked4.get()).getTarget().invokeExact(value8);
	    } catch (Throwable thrown4) {
	        throw Linkage.<RuntimeException>pass(thrown4);
	    }
	}
	private static java.lang.invoke.MethodType floatValueOfType() {
	    java.lang.Class<?>[] classes9 = new java.lang.Class<?>[1];
	    classes9[0] = float.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.Float.class,classes9);
	}
	/**
	 * List.add through cell 6, with the list as leading parameter and the element typed as Object;
	 * func_73866_w_ ignores the boolean result.
	 */
	private static boolean callAddLineCountButton(java.util.List<java.lang.Object> invoker10, java.lang.Object value11) {
	    Linkage linked5 = Linkage.cells.get(6);
	    if (linked5 == null) {
	        try {
	            linked5 = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", listAddType(), 0, java.util.List.class, objectAddType(), "add"), null);
	        } catch (LinkageError errored5) {
	            linked5 = Linkage.keep(6, null, errored5);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked5.get()).getTarget().invokeExact(invoker10, value11);
	    } catch (Throwable thrown5) {
	        throw Linkage.<RuntimeException>pass(thrown5);
	    }
	}
	/**
	 * Call-site type with the List receiver first; objectAddType below is the same method without
	 * it.
	 */
	private static java.lang.invoke.MethodType listAddType() {
	    java.lang.Class<?>[] classes12 = new java.lang.Class<?>[2];
	    classes12[0] = java.util.List.class;
	    classes12[1] = java.lang.Object.class;
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes12);
	}
	private static java.lang.invoke.MethodType objectAddType() {
	    java.lang.Class<?>[] classes13 = new java.lang.Class<?>[1];
	    classes13[0] = java.lang.Object.class;
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes13);
	}
	/**
	 * Same add target as the line-count variant, but linked separately in cell 7.
	 */
	private static boolean callAddLinePitchButton(java.util.List<java.lang.Object> invoker14, java.lang.Object value15) {
	    Linkage linked6 = Linkage.cells.get(7);
	    if (linked6 == null) {
	        try {
	            linked6 = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", listAddType(), 0, java.util.List.class, objectAddType(), "add"), null);
	        } catch (LinkageError errored6) {
	            linked6 = Linkage.keep(7, null, errored6);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked6.get()).getTarget().invokeExact(invoker14, value15);
	    } catch (Throwable thrown6) {
	        throw Linkage.<RuntimeException>pass(thrown6);
	    }
	}
	/**
	 * String.isEmpty through cell 8, used for the line-count field; the pitch field has its own
	 * site in cell 11.
	 */
	private static boolean callIsEmptyScrap(java.lang.String invoker16) {
	    Linkage linked7 = Linkage.cells.get(8);
	    if (linked7 == null) {
	        try {
	            linked7 = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", stringBooleanType(), 0, java.lang.String.class, noArgBooleanType(), "isEmpty"), null);
	        } catch (LinkageError errored7) {
	            linked7 = Linkage.keep(8, null, errored7);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked7.get()).getTarget().invokeExact(invoker16);
	    } catch (Throwable thrown7) {
	        throw Linkage.<RuntimeException>pass(thrown7);
	    }
	}
	/**
	 * Call-site type of the isEmpty sites: the tested String as receiver, returning boolean.
	 */
	private static java.lang.invoke.MethodType stringBooleanType() {
	    java.lang.Class<?>[] classes17 = new java.lang.Class<?>[1];
	    classes17[0] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes17);
	}
	private static java.lang.invoke.MethodType noArgBooleanType() {
	    java.lang.Class<?>[] classes18 = new java.lang.Class<?>[0];
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes18);
	}
	/**
	 * Second String.valueOf(int) site, in cell 9, used where empty line-count input falls back to
	 * the tile's stored count.
	 */
	private static java.lang.String callLineCountToString(int value17) {
	    Linkage linked8 = Linkage.cells.get(9);
	    if (linked8 == null) {
	        try {
	            linked8 = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intToStringType(), 1, java.lang.String.class, intToStringType(), "valueOf"), null);
	        } catch (LinkageError errored8) {
	            linked8 = Linkage.keep(9, null, errored8);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked8.get()).getTarget().invokeExact(value17);
	    } catch (Throwable thrown8) {
	        throw Linkage.<RuntimeException>pass(thrown8);
	    }
	}
	/**
	 * Integer.parseInt through cell 10; a NumberFormatException from the target passes through
	 * pass unchanged.
	 */
	private static int callParseInputInt(java.lang.String value18) {
	    Linkage linked9 = Linkage.cells.get(10);
	    if (linked9 == null) {
	        try {
	            linked9 = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 1, java.lang.Integer.class, parseIntType(), "parseInt"), null);
	        } catch (LinkageError errored9) {
	            linked9 = Linkage.keep(10, null, errored9);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked9.get()).getTarget().invokeExact(value18);
	    } catch (Throwable thrown9) {
	        throw Linkage.<RuntimeException>pass(thrown9);
	    }
	}
	/**
	 * (String) to int; also reused as the call-site type of every length site, where the String is
	 * the receiver.
	 */
	private static java.lang.invoke.MethodType parseIntType() {
	    java.lang.Class<?>[] classes20 = new java.lang.Class<?>[1];
	    classes20[0] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(int.class,classes20);
	}
	/**
	 * isEmpty site for the pitch field, in cell 11.
	 */
	private static boolean callIsEmptyPitch(java.lang.String invoker19) {
	    Linkage linked10 = Linkage.cells.get(11);
	    if (linked10 == null) {
	        try {
	            linked10 = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", stringBooleanType(), 0, java.lang.String.class, noArgBooleanType(), "isEmpty"), null);
	        } catch (LinkageError errored10) {
	            linked10 = Linkage.keep(11, null, errored10);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked10.get()).getTarget().invokeExact(invoker19);
	    } catch (Throwable thrown10) {
	        throw Linkage.<RuntimeException>pass(thrown10);
	    }
	}
	/**
	 * format site in cell 12, used when empty pitch input falls back to the tile's stored pitch.
	 */
	private static java.lang.String callFormatPitch(java.lang.String invoker21, java.lang.Object[] value22) {
	    Linkage linked11 = Linkage.cells.get(12);
	    if (linked11 == null) {
	        try {
	            linked11 = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", formatType(), 1, java.lang.String.class, formatType(), "format"), null);
	        } catch (LinkageError errored11) {
	            linked11 = Linkage.keep(12, null, errored11);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked11.get()).getTarget().invokeExact(invoker21, value22);
	    } catch (Throwable thrown11) {
	        throw Linkage.<RuntimeException>pass(thrown11);
	    }
	}
	/**
	 * Float.valueOf through cell 13, boxing the tile's pitch for that fallback label.
	 */
	private static java.lang.Float callBoxPitch(float value23) {
	    Linkage linked12 = Linkage.cells.get(13);
	    if (linked12 == null) {
	        try {
	            linked12 = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatValueOfType(), 1, java.lang.Float.class, floatValueOfType(), "valueOf"), null);
	        } catch (LinkageError errored12) {
	            linked12 = Linkage.keep(13, null, errored12);
	        }
	    }
	    try {
	        return (java.lang.Float) ((CallSite) linked12.get()).getTarget().invokeExact(value23);
	    } catch (Throwable thrown12) {
	        throw Linkage.<RuntimeException>pass(thrown12);
	    }
	}
	/**
	 * format site in cell 14 for typed pitch text; for example, 7.0 becomes "7.00".
	 */
	private static java.lang.String callFormatScrap(java.lang.String invoker24, java.lang.Object[] value25) {
	    Linkage linked13 = Linkage.cells.get(14);
	    if (linked13 == null) {
	        try {
	            linked13 = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", formatType(), 1, java.lang.String.class, formatType(), "format"), null);
	        } catch (LinkageError errored13) {
	            linked13 = Linkage.keep(14, null, errored13);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked13.get()).getTarget().invokeExact(invoker24, value25);
	    } catch (Throwable thrown13) {
	        throw Linkage.<RuntimeException>pass(thrown13);
	    }
	}
	/**
	 * Float.parseFloat through cell 15. It receives the dot form produced by the replace in
	 * EnterSettings, and any other text makes it throw NumberFormatException.
	 */
	private static float callParseFloat(java.lang.String value26) {
	    Linkage linked14 = Linkage.cells.get(15);
	    if (linked14 == null) {
	        try {
	            linked14 = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseFloatType(), 1, java.lang.Float.class, parseFloatType(), "parseFloat"), null);
	        } catch (LinkageError errored14) {
	            linked14 = Linkage.keep(15, null, errored14);
	        }
	    }
	    try {
	        return (float) ((CallSite) linked14.get()).getTarget().invokeExact(value26);
	    } catch (Throwable thrown14) {
	        throw Linkage.<RuntimeException>pass(thrown14);
	    }
	}
	private static java.lang.invoke.MethodType parseFloatType() {
	    java.lang.Class<?>[] classes27 = new java.lang.Class<?>[1];
	    classes27[0] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(float.class,classes27);
	}
	/**
	 * Calls the inherited func_73733_a on this screen through cell 16 with six int arguments; the
	 * call-site type adds LocalizerGui as receiver in front of them.
	 */
	private static void callDrawRect(LocalizerGui invoker28, int value29, int value30, int value31, int value32, int value33, int value34) {
	    Linkage linked15 = Linkage.cells.get(16);
	    if (linked15 == null) {
	        try {
	            linked15 = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawRectType(), 0, LocalizerGui.class, drawRectParamsType(), "func_73733_a"), null);
	        } catch (LinkageError errored15) {
	            linked15 = Linkage.keep(16, null, errored15);
	        }
	    }
	    try {
	        ((CallSite) linked15.get()).getTarget().invokeExact(invoker28, value29, value30, value31, value32, value33, value34);
	    } catch (Throwable thrown15) {
	        throw Linkage.<RuntimeException>pass(thrown15);
	    }
	}
	private static java.lang.invoke.MethodType drawRectType() {
	    java.lang.Class<?>[] classes35 = new java.lang.Class<?>[7];
	    classes35[0] = LocalizerGui.class;
	    classes35[1] = int.class;
	    classes35[2] = int.class;
	    classes35[3] = int.class;
	    classes35[4] = int.class;
	    classes35[5] = int.class;
	    classes35[6] = int.class;
	    return java.lang.invoke.MethodType.methodType(void.class,classes35);
	}
	private static java.lang.invoke.MethodType drawRectParamsType() {
	    java.lang.Class<?>[] classes36 = new java.lang.Class<?>[6];
	    classes36[0] = int.class;
	    classes36[1] = int.class;
	    classes36[2] = int.class;
	    classes36[3] = int.class;
	    classes36[4] = int.class;
	    classes36[5] = int.class;
	    return java.lang.invoke.MethodType.methodType(void.class,classes36);
	}
	/**
	 * Calls func_146278_c on this screen through cell 17, passing the int that func_146270_b
	 * received.
	 */
	private static void callDrawBackground(LocalizerGui invoker37, int value38) {
	    Linkage linked16 = Linkage.cells.get(17);
	    if (linked16 == null) {
	        try {
	            linked16 = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawBackgroundType(), 0, LocalizerGui.class, intVoidType(), "func_146278_c"), null);
	        } catch (LinkageError errored16) {
	            linked16 = Linkage.keep(17, null, errored16);
	        }
	    }
	    try {
	        ((CallSite) linked16.get()).getTarget().invokeExact(invoker37, value38);
	    } catch (Throwable thrown16) {
	        throw Linkage.<RuntimeException>pass(thrown16);
	    }
	}
	/**
	 * LocalizerGui receiver plus the int, returning void; intVoidType is the same without the
	 * receiver.
	 */
	private static java.lang.invoke.MethodType drawBackgroundType() {
	    java.lang.Class<?>[] classes39 = new java.lang.Class<?>[2];
	    classes39[0] = LocalizerGui.class;
	    classes39[1] = int.class;
	    return java.lang.invoke.MethodType.methodType(void.class,classes39);
	}
	private static java.lang.invoke.MethodType intVoidType() {
	    java.lang.Class<?>[] classes40 = new java.lang.Class<?>[1];
	    classes40[0] = int.class;
	    return java.lang.invoke.MethodType.methodType(void.class,classes40);
	}
	/**
	 * GL11.glPushMatrix through cell 18; the no-argument void type serves as both the call-site
	 * type and the method type.
	 */
	private static void callGlPushMatrix() {
	    Linkage linked17 = Linkage.cells.get(18);
	    if (linked17 == null) {
	        try {
	            linked17 = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidNoArgType(), 1, org.lwjgl.opengl.GL11.class, voidNoArgType(), "glPushMatrix"), null);
	        } catch (LinkageError errored17) {
	            linked17 = Linkage.keep(18, null, errored17);
	        }
	    }
	    try {
	        ((CallSite) linked17.get()).getTarget().invokeExact();
	    } catch (Throwable thrown17) {
	        throw Linkage.<RuntimeException>pass(thrown17);
	    }
	}
	private static java.lang.invoke.MethodType voidNoArgType() {
	    java.lang.Class<?>[] classes42 = new java.lang.Class<?>[0];
	    return java.lang.invoke.MethodType.methodType(void.class,classes42);
	}
	/**
	 * Calls func_85187_a on the given FontRenderer through cell 19 and returns its int;
	 * func_146976_a ignores that result.
	 */
	private static int callDrawStringLineCount(net.minecraft.client.gui.FontRenderer invoker43, java.lang.String value44, int value45, int value46, int value47, boolean value48) {
	    Linkage linked18 = Linkage.cells.get(19);
	    if (linked18 == null) {
	        try {
	            linked18 = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawStringFullType(), 0, net.minecraft.client.gui.FontRenderer.class, drawStringType(), "func_85187_a"), null);
	        } catch (LinkageError errored18) {
	            linked18 = Linkage.keep(19, null, errored18);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked18.get()).getTarget().invokeExact(invoker43, value44, value45, value46, value47, value48);
	    } catch (Throwable thrown18) {
	        throw Linkage.<RuntimeException>pass(thrown18);
	    }
	}
	/**
	 * FontRenderer receiver followed by the string, three ints and a boolean, returning int.
	 */
	private static java.lang.invoke.MethodType drawStringFullType() {
	    java.lang.Class<?>[] classes49 = new java.lang.Class<?>[6];
	    classes49[0] = net.minecraft.client.gui.FontRenderer.class;
	    classes49[1] = java.lang.String.class;
	    classes49[2] = int.class;
	    classes49[3] = int.class;
	    classes49[4] = int.class;
	    classes49[5] = boolean.class;
	    return java.lang.invoke.MethodType.methodType(int.class,classes49);
	}
	private static java.lang.invoke.MethodType drawStringType() {
	    java.lang.Class<?>[] classes50 = new java.lang.Class<?>[5];
	    classes50[0] = java.lang.String.class;
	    classes50[1] = int.class;
	    classes50[2] = int.class;
	    classes50[3] = int.class;
	    classes50[4] = boolean.class;
	    return java.lang.invoke.MethodType.methodType(int.class,classes50);
	}
	/**
	 * Separate site, in cell 20, with the same target, used for the second label.
	 */
	private static int callDrawStringLinePitch(net.minecraft.client.gui.FontRenderer invoker51, java.lang.String value52, int value53, int value54, int value55, boolean value56) {
	    Linkage linked19 = Linkage.cells.get(20);
	    if (linked19 == null) {
	        try {
	            linked19 = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawStringFullType(), 0, net.minecraft.client.gui.FontRenderer.class, drawStringType(), "func_85187_a"), null);
	        } catch (LinkageError errored19) {
	            linked19 = Linkage.keep(20, null, errored19);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked19.get()).getTarget().invokeExact(invoker51, value52, value53, value54, value55, value56);
	    } catch (Throwable thrown19) {
	        throw Linkage.<RuntimeException>pass(thrown19);
	    }
	}
	/**
	 * GL11.glPopMatrix through cell 21, balancing the push in cell 18.
	 */
	private static void callGlPopMatrix() {
	    Linkage linked20 = Linkage.cells.get(21);
	    if (linked20 == null) {
	        try {
	            linked20 = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidNoArgType(), 1, org.lwjgl.opengl.GL11.class, voidNoArgType(), "glPopMatrix"), null);
	        } catch (LinkageError errored20) {
	            linked20 = Linkage.keep(21, null, errored20);
	        }
	    }
	    try {
	        ((CallSite) linked20.get()).getTarget().invokeExact();
	    } catch (Throwable thrown20) {
	        throw Linkage.<RuntimeException>pass(thrown20);
	    }
	}
	/**
	 * Calls func_71053_j on the player object through cell 22, with no further arguments.
	 */
	private static void callCloseScreen(net.minecraft.client.entity.EntityClientPlayerMP invoker57) {
	    Linkage linked21 = Linkage.cells.get(22);
	    if (linked21 == null) {
	        try {
	            linked21 = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", playerType(), 0, net.minecraft.client.entity.EntityClientPlayerMP.class, voidNoArgType(), "func_71053_j"), null);
	        } catch (LinkageError errored21) {
	            linked21 = Linkage.keep(22, null, errored21);
	        }
	    }
	    try {
	        ((CallSite) linked21.get()).getTarget().invokeExact(invoker57);
	    } catch (Throwable thrown21) {
	        throw Linkage.<RuntimeException>pass(thrown21);
	    }
	}
	private static java.lang.invoke.MethodType playerType() {
	    java.lang.Class<?>[] classes58 = new java.lang.Class<?>[1];
	    classes58[0] = net.minecraft.client.entity.EntityClientPlayerMP.class;
	    return java.lang.invoke.MethodType.methodType(void.class,classes58);
	}
	/**
	 * Integer.parseInt site in cell 23, used when Enter commits the line-count text.
	 */
	private static int callParseInputIntScrap(java.lang.String value59) {
	    Linkage linked22 = Linkage.cells.get(23);
	    if (linked22 == null) {
	        try {
	            linked22 = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 1, java.lang.Integer.class, parseIntType(), "parseInt"), null);
	        } catch (LinkageError errored22) {
	            linked22 = Linkage.keep(23, null, errored22);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked22.get()).getTarget().invokeExact(value59);
	    } catch (Throwable thrown22) {
	        throw Linkage.<RuntimeException>pass(thrown22);
	    }
	}
	/**
	 * String.length through cell 24; it guards Backspace so that substring never gets an end index
	 * of -1.
	 */
	private static int callScrapLength(java.lang.String invoker60) {
	    Linkage linked23 = Linkage.cells.get(24);
	    if (linked23 == null) {
	        try {
	            linked23 = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 0, java.lang.String.class, noArgIntType(), "length"), null);
	        } catch (LinkageError errored23) {
	            linked23 = Linkage.keep(24, null, errored23);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked23.get()).getTarget().invokeExact(invoker60);
	    } catch (Throwable thrown23) {
	        throw Linkage.<RuntimeException>pass(thrown23);
	    }
	}
	private static java.lang.invoke.MethodType noArgIntType() {
	    java.lang.Class<?>[] classes61 = new java.lang.Class<?>[0];
	    return java.lang.invoke.MethodType.methodType(int.class,classes61);
	}
	/**
	 * String.substring(int, int) through cell 25, with the string as receiver and a start index of
	 * 0 from the caller.
	 */
	private static java.lang.String callSubstring(java.lang.String invoker62, int value63, int value64) {
	    Linkage linked24 = Linkage.cells.get(25);
	    if (linked24 == null) {
	        try {
	            linked24 = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", substringType(), 0, java.lang.String.class, substringArgsType(), "substring"), null);
	        } catch (LinkageError errored24) {
	            linked24 = Linkage.keep(25, null, errored24);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked24.get()).getTarget().invokeExact(invoker62, value63, value64);
	    } catch (Throwable thrown24) {
	        throw Linkage.<RuntimeException>pass(thrown24);
	    }
	}
	private static java.lang.invoke.MethodType substringType() {
	    java.lang.Class<?>[] classes65 = new java.lang.Class<?>[3];
	    classes65[0] = java.lang.String.class;
	    classes65[1] = int.class;
	    classes65[2] = int.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes65);
	}
	private static java.lang.invoke.MethodType substringArgsType() {
	    java.lang.Class<?>[] classes66 = new java.lang.Class<?>[2];
	    classes66[0] = int.class;
	    classes66[1] = int.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes66);
	}
	/**
	 * Length site in cell 26, giving the end index that drops the last character; for a length of
	 * 3 it returns 3 and the caller passes 2.
	 */
	private static int callScrapLengthCheck(java.lang.String invoker67) {
	    Linkage linked25 = Linkage.cells.get(26);
	    if (linked25 == null) {
	        try {
	            linked25 = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 0, java.lang.String.class, noArgIntType(), "length"), null);
	        } catch (LinkageError errored25) {
	            linked25 = Linkage.keep(26, null, errored25);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked25.get()).getTarget().invokeExact(invoker67);
	    } catch (Throwable thrown25) {
	        throw Linkage.<RuntimeException>pass(thrown25);
	    }
	}
	private static boolean callIsLetter(char value68) {
	    Linkage linked26 = Linkage.cells.get(27);
	    if (linked26 == null) {
	        try {
	            linked26 = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", charBooleanType(), 1, java.lang.Character.class, charBooleanType(), "isLetter"), null);
	        } catch (LinkageError errored26) {
	            linked26 = Linkage.keep(27, null, errored26);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked26.get()).getTarget().invokeExact(value68);
	    } catch (Throwable thrown26) {
	        throw Linkage.<RuntimeException>pass(thrown26);
	    }
	}
	private static java.lang.invoke.MethodType charBooleanType() {
	    java.lang.Class<?>[] classes69 = new java.lang.Class<?>[1];
	    classes69[0] = char.class;
	    return java.lang.invoke.MethodType.methodType(boolean.class,classes69);
	}
	/**
	 * Character.isDigit through cell 28; the line-count editor drops keys that fail it.
	 */
	private static boolean callIsDigit(char value70) {
	    Linkage linked27 = Linkage.cells.get(28);
	    if (linked27 == null) {
	        try {
	            linked27 = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", charBooleanType(), 1, java.lang.Character.class, charBooleanType(), "isDigit"), null);
	        } catch (LinkageError errored27) {
	            linked27 = Linkage.keep(28, null, errored27);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked27.get()).getTarget().invokeExact(value70);
	    } catch (Throwable thrown27) {
	        throw Linkage.<RuntimeException>pass(thrown27);
	    }
	}
	/**
	 * StringBuilder.toString through cell 29, turning the appended text back into scrapString.
	 */
	private static java.lang.String callToString(java.lang.StringBuilder invoker71) {
	    Linkage linked28 = Linkage.cells.get(29);
	    if (linked28 == null) {
	        try {
	            linked28 = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", builderToStringType(), 0, java.lang.StringBuilder.class, noArgStringType(), "toString"), null);
	        } catch (LinkageError errored28) {
	            linked28 = Linkage.keep(29, null, errored28);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked28.get()).getTarget().invokeExact(invoker71);
	    } catch (Throwable thrown28) {
	        throw Linkage.<RuntimeException>pass(thrown28);
	    }
	}
	private static java.lang.invoke.MethodType builderToStringType() {
	    java.lang.Class<?>[] classes72 = new java.lang.Class<?>[1];
	    classes72[0] = java.lang.StringBuilder.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes72);
	}
	private static java.lang.invoke.MethodType noArgStringType() {
	    java.lang.Class<?>[] classes73 = new java.lang.Class<?>[0];
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes73);
	}
	/**
	 * append(char) through cell 30. It runs after the String append, so "12" followed by '3'
	 * becomes "123".
	 */
	private static java.lang.StringBuilder callAppendChar(java.lang.StringBuilder invoker74, char value75) {
	    Linkage linked29 = Linkage.cells.get(30);
	    if (linked29 == null) {
	        try {
	            linked29 = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", appendCharType(), 0, java.lang.StringBuilder.class, charBuilderType(), "append"), null);
	        } catch (LinkageError errored29) {
	            linked29 = Linkage.keep(30, null, errored29);
	        }
	    }
	    try {
	        return (java.lang.StringBuilder) ((CallSite) linked29.get()).getTarget().invokeExact(invoker74, value75);
	    } catch (Throwable thrown29) {
	        throw Linkage.<RuntimeException>pass(thrown29);
	    }
	}
	private static java.lang.invoke.MethodType appendCharType() {
	    java.lang.Class<?>[] classes76 = new java.lang.Class<?>[2];
	    classes76[0] = java.lang.StringBuilder.class;
	    classes76[1] = char.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,classes76);
	}
	private static java.lang.invoke.MethodType charBuilderType() {
	    java.lang.Class<?>[] classes77 = new java.lang.Class<?>[1];
	    classes77[0] = char.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,classes77);
	}
	/**
	 * append(String) through cell 31, copying the current scrapString into the new builder first.
	 */
	private static java.lang.StringBuilder callAppendString(java.lang.StringBuilder invoker78, java.lang.String value79) {
	    Linkage linked30 = Linkage.cells.get(31);
	    if (linked30 == null) {
	        try {
	            linked30 = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", appendStringType(), 0, java.lang.StringBuilder.class, stringBuilderArgType(), "append"), null);
	        } catch (LinkageError errored30) {
	            linked30 = Linkage.keep(31, null, errored30);
	        }
	    }
	    try {
	        return (java.lang.StringBuilder) ((CallSite) linked30.get()).getTarget().invokeExact(invoker78, value79);
	    } catch (Throwable thrown30) {
	        throw Linkage.<RuntimeException>pass(thrown30);
	    }
	}
	private static java.lang.invoke.MethodType appendStringType() {
	    java.lang.Class<?>[] classes80 = new java.lang.Class<?>[2];
	    classes80[0] = java.lang.StringBuilder.class;
	    classes80[1] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,classes80);
	}
	private static java.lang.invoke.MethodType stringBuilderArgType() {
	    java.lang.Class<?>[] classes81 = new java.lang.Class<?>[1];
	    classes81[0] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,classes81);
	}
	/**
	 * Length site in cell 32, applied to the trimmed pitch text so that an empty entry takes the
	 * default branch.
	 */
	private static int callTrimmedLength(java.lang.String invoker82) {
	    Linkage linked31 = Linkage.cells.get(32);
	    if (linked31 == null) {
	        try {
	            linked31 = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 0, java.lang.String.class, noArgIntType(), "length"), null);
	        } catch (LinkageError errored31) {
	            linked31 = Linkage.keep(32, null, errored31);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked31.get()).getTarget().invokeExact(invoker82);
	    } catch (Throwable thrown31) {
	        throw Linkage.<RuntimeException>pass(thrown31);
	    }
	}
	/**
	 * String.trim through cell 33.
	 */
	private static java.lang.String callTrim(java.lang.String invoker83) {
	    Linkage linked32 = Linkage.cells.get(33);
	    if (linked32 == null) {
	        try {
	            linked32 = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", stringToStringType(), 0, java.lang.String.class, noArgStringType(), "trim"), null);
	        } catch (LinkageError errored32) {
	            linked32 = Linkage.keep(33, null, errored32);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked32.get()).getTarget().invokeExact(invoker83);
	    } catch (Throwable thrown32) {
	        throw Linkage.<RuntimeException>pass(thrown32);
	    }
	}
	private static java.lang.invoke.MethodType stringToStringType() {
	    java.lang.Class<?>[] classes84 = new java.lang.Class<?>[1];
	    classes84[0] = java.lang.String.class;
	    return java.lang.invoke.MethodType.methodType(java.lang.String.class,classes84);
	}
	/**
	 * Float.parseFloat site in cell 34, used when Enter commits the typed pitch digits.
	 */
	private static float callParseFloatInput(java.lang.String value85) {
	    Linkage linked33 = Linkage.cells.get(34);
	    if (linked33 == null) {
	        try {
	            linked33 = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseFloatType(), 1, java.lang.Float.class, parseFloatType(), "parseFloat"), null);
	        } catch (LinkageError errored33) {
	            linked33 = Linkage.keep(34, null, errored33);
	        }
	    }
	    try {
	        return (float) ((CallSite) linked33.get()).getTarget().invokeExact(value85);
	    } catch (Throwable thrown33) {
	        throw Linkage.<RuntimeException>pass(thrown33);
	    }
	}
	/**
	 * format site in cell 35, producing the two-decimal text shown after Enter.
	 */
	private static java.lang.String callFormatPitchText(java.lang.String invoker86, java.lang.Object[] value87) {
	    Linkage linked34 = Linkage.cells.get(35);
	    if (linked34 == null) {
	        try {
	            linked34 = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", formatType(), 1, java.lang.String.class, formatType(), "format"), null);
	        } catch (LinkageError errored34) {
	            linked34 = Linkage.keep(35, null, errored34);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked34.get()).getTarget().invokeExact(invoker86, value87);
	    } catch (Throwable thrown34) {
	        throw Linkage.<RuntimeException>pass(thrown34);
	    }
	}
	/**
	 * Float.valueOf through cell 36, boxing the parsed pitch for that format call.
	 */
	private static java.lang.Float callBoxPitchText(float value88) {
	    Linkage linked35 = Linkage.cells.get(36);
	    if (linked35 == null) {
	        try {
	            linked35 = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", floatValueOfType(), 1, java.lang.Float.class, floatValueOfType(), "valueOf"), null);
	        } catch (LinkageError errored35) {
	            linked35 = Linkage.keep(36, null, errored35);
	        }
	    }
	    try {
	        return (java.lang.Float) ((CallSite) linked35.get()).getTarget().invokeExact(value88);
	    } catch (Throwable thrown35) {
	        throw Linkage.<RuntimeException>pass(thrown35);
	    }
	}
	/**
	 * Length site in cell 37, guarding pitch Backspace against an empty string.
	 */
	private static int callPitchLength(java.lang.String invoker89) {
	    Linkage linked36 = Linkage.cells.get(37);
	    if (linked36 == null) {
	        try {
	            linked36 = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 0, java.lang.String.class, noArgIntType(), "length"), null);
	        } catch (LinkageError errored36) {
	            linked36 = Linkage.keep(37, null, errored36);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked36.get()).getTarget().invokeExact(invoker89);
	    } catch (Throwable thrown36) {
	        throw Linkage.<RuntimeException>pass(thrown36);
	    }
	}
	/**
	 * substring site in cell 38, trimming the last pitch character.
	 */
	private static java.lang.String callSubstringScrap(java.lang.String invoker90, int value91, int value92) {
	    Linkage linked37 = Linkage.cells.get(38);
	    if (linked37 == null) {
	        try {
	            linked37 = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", substringType(), 0, java.lang.String.class, substringArgsType(), "substring"), null);
	        } catch (LinkageError errored37) {
	            linked37 = Linkage.keep(38, null, errored37);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked37.get()).getTarget().invokeExact(invoker90, value91, value92);
	    } catch (Throwable thrown37) {
	        throw Linkage.<RuntimeException>pass(thrown37);
	    }
	}
	/**
	 * Length site in cell 39, supplying the end index for the pitch Backspace.
	 */
	private static int callPitchLengthCheck(java.lang.String invoker93) {
	    Linkage linked38 = Linkage.cells.get(39);
	    if (linked38 == null) {
	        try {
	            linked38 = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 0, java.lang.String.class, noArgIntType(), "length"), null);
	        } catch (LinkageError errored38) {
	            linked38 = Linkage.keep(39, null, errored38);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked38.get()).getTarget().invokeExact(invoker93);
	    } catch (Throwable thrown38) {
	        throw Linkage.<RuntimeException>pass(thrown38);
	    }
	}
	/**
	 * Length site in cell 40. The caller requires it to be below 3 before appending, so at most
	 * three digits are kept and "150" accepts no more.
	 */
	private static int callPitchLengthCheckLength(java.lang.String invoker94) {
	    Linkage linked39 = Linkage.cells.get(40);
	    if (linked39 == null) {
	        try {
	            linked39 = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", parseIntType(), 0, java.lang.String.class, noArgIntType(), "length"), null);
	        } catch (LinkageError errored39) {
	            linked39 = Linkage.keep(40, null, errored39);
	        }
	    }
	    try {
	        return (int) ((CallSite) linked39.get()).getTarget().invokeExact(invoker94);
	    } catch (Throwable thrown39) {
	        throw Linkage.<RuntimeException>pass(thrown39);
	    }
	}
	/**
	 * Character.isDigit site in cell 41, checked only after the length limit passes.
	 */
	private static boolean callIsDigitPitch(char value95) {
	    Linkage linked40 = Linkage.cells.get(41);
	    if (linked40 == null) {
	        try {
	            linked40 = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", charBooleanType(), 1, java.lang.Character.class, charBooleanType(), "isDigit"), null);
	        } catch (LinkageError errored40) {
	            linked40 = Linkage.keep(41, null, errored40);
	        }
	    }
	    try {
	        return (boolean) ((CallSite) linked40.get()).getTarget().invokeExact(value95);
	    } catch (Throwable thrown40) {
	        throw Linkage.<RuntimeException>pass(thrown40);
	    }
	}
	/**
	 * toString site in cell 42 for the pitch builder.
	 */
	private static java.lang.String callBuilderToStringScrap(java.lang.StringBuilder invoker96) {
	    Linkage linked41 = Linkage.cells.get(42);
	    if (linked41 == null) {
	        try {
	            linked41 = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", builderToStringType(), 0, java.lang.StringBuilder.class, noArgStringType(), "toString"), null);
	        } catch (LinkageError errored41) {
	            linked41 = Linkage.keep(42, null, errored41);
	        }
	    }
	    try {
	        return (java.lang.String) ((CallSite) linked41.get()).getTarget().invokeExact(invoker96);
	    } catch (Throwable thrown41) {
	        throw Linkage.<RuntimeException>pass(thrown41);
	    }
	}
	/**
	 * append(char) site in cell 43 for pitch digits.
	 */
	private static java.lang.StringBuilder callAppendPitchChar(java.lang.StringBuilder invoker97, char value98) {
	    Linkage linked42 = Linkage.cells.get(43);
	    if (linked42 == null) {
	        try {
	            linked42 = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", appendCharType(), 0, java.lang.StringBuilder.class, charBuilderType(), "append"), null);
	        } catch (LinkageError errored42) {
	            linked42 = Linkage.keep(43, null, errored42);
	        }
	    }
	    try {
	        return (java.lang.StringBuilder) ((CallSite) linked42.get()).getTarget().invokeExact(invoker97, value98);
	    } catch (Throwable thrown42) {
	        throw Linkage.<RuntimeException>pass(thrown42);
	    }
	}
	/**
	 * append(String) site in cell 44, the highest slot used, which is why cells has 45 entries.
	 */
	private static java.lang.StringBuilder callAppendPitchString(java.lang.StringBuilder invoker99, java.lang.String value100) {
	    Linkage linked43 = Linkage.cells.get(44);
	    if (linked43 == null) {
	        try {
	            linked43 = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", appendStringType(), 0, java.lang.StringBuilder.class, stringBuilderArgType(), "append"), null);
	        } catch (LinkageError errored43) {
	            linked43 = Linkage.keep(44, null, errored43);
	        }
	    }
	    try {
	        return (java.lang.StringBuilder) ((CallSite) linked43.get()).getTarget().invokeExact(invoker99, value100);
	    } catch (Throwable thrown43) {
	        throw Linkage.<RuntimeException>pass(thrown43);
	    }
	}
	//呼び出し先ごとのリンク結果（またはリンク失敗）を一度だけ保持する
	private static final class Linkage {
	    /**
	     * One slot per call site, indexed 0 to 44. A slot goes from null to a Linkage once and is
	     * never reset, so a failed link stays failed for the life of the class.
	     */
	    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(45);
	    /**
	     * Holds the linked object, a CallSite or, in cell 1, the bootstrap handle, or null when
	     * error is set.
	     */
	    final Object value;
	    final LinkageError error;
	
	    Linkage(Object value, LinkageError error) {
	        this.value = value;
	        this.error = error;
	    }
	
	    /**
	     * compareAndSet stores only into an empty slot, and the slot is read back afterwards, so
	     * when two threads link the same site both continue with whichever Linkage won.
	     */
	    static Linkage keep(int cell, Object value, LinkageError error) {
	        cells.compareAndSet(cell, null, new Linkage(value, error));
	        return cells.get(cell);
	    }
	
	    /**
	     * Rethrows the stored error on each call, the same instance every time.
	     */
	    Object get() {
	        if (error != null) throw error;
	        return value;
	    }
	
	    /**
	     * Runs the bootstrap with arguments whose third element must be the expected call-site
	     * type, and rejects a result that is not a CallSite or whose target has another type.
	     * Those rejections are RuntimeExceptions, so the Throwable branch wraps them in
	     * BootstrapMethodError, while Errors from the bootstrap pass through unchanged.
	     */
	    static Object site(MethodHandle bootstrap, Object... arguments) {
	        try {
	            Object made = bootstrap.invokeWithArguments(arguments);
	            if (!(made instanceof CallSite)) throw new ClassCastException();
	            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
	                throw new WrongMethodTypeException();
	            }
	            return made;
	        } catch (Error error) {
	            throw error;
	        } catch (Throwable p) {
	            throw new BootstrapMethodError(p);
	        }
	    }
	
	    static Object constant(MethodHandle bootstrap, Object... arguments) {
	        try {
	            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
	                throw new BootstrapMethodError();
	            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
	        } catch (Error error) {
	            throw error;
	        } catch (Throwable p) {
	            throw new BootstrapMethodError(p);
	        }
	    }
	
	    /**
	     * A cause that already is a LinkageError is returned as is. Otherwise
	     * IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
	     * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
	     * IncompatibleClassChangeError, each keeping the message.
	     */
	    static LinkageError failure(ReflectiveOperationException failure) {
	        if (failure.getCause() instanceof LinkageError) return (LinkageError) failure.getCause();
	        LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
	        if (failure instanceof IllegalAccessException) error = new IllegalAccessError(failure.getMessage());
	        if (failure instanceof NoSuchMethodException) error = new NoSuchMethodError(failure.getMessage());
	        if (failure instanceof NoSuchFieldException) error = new NoSuchFieldError(failure.getMessage());
	        // The cause becomes the original exception's own cause when it has one, otherwise the
	        // exception itself.
	        error.initCause(failure.getCause() == null ? failure : failure.getCause());
	        return error;
	    }
	
	    /**
	     * Throws any Throwable without wrapping it. T is inferred as RuntimeException at each call
	     * site, so checked exceptions need no declaration, and the RuntimeException return type
	     * lets callers write throw so the compiler sees the path end.
	     */
	    @SuppressWarnings("unchecked")
	    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
	        throw (T) throwable;
	    }
	}
	
}
