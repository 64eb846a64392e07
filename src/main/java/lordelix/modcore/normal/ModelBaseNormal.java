/*
 * Base for client-side block models that draws Wavefront OBJ meshes through the shared
 * Tessellator1710 and caches three light meshes in OpenGL display lists whose ids live in static
 * DisplayListIDs fields. The public render methods either batch a WavefrontObject's groups as
 * triangles at a given brightness in white, or fall back to the model's own renderAll or
 * renderPart. Every library call goes through a small private static wrapper that links a CallSite
 * once via link, stores it in a numbered Linkage cell, and calls its target with invokeExact.
 * Display-list methods issue GL calls, so they must run where a GL context is current, and each
 * list is compiled only on first use.
 */
package lordelix.modcore.normal;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;
import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import lordelix.modcore.DisplayListIDs;
import lordelix.modsystem.ModelSwitcherDataBank;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.model.ModelBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Client-only because it loads models and issues GL calls; subclasses inherit the textures and
 * models below and must implement both abstract methods.
 */
@SideOnly(Side.CLIENT)
public abstract class ModelBaseNormal extends ModelBase
{
	/**
	 * Colour textures named as PNG files in the lordelix resource domain; nothing in this class
	 * binds them, so they are there for subclasses.
	 */
	protected final ResourceLocation textureGray;
	protected final ResourceLocation textureGreen;
	protected final ResourceLocation textureRed;
	protected final ResourceLocation textureWhite;
	protected final ResourceLocation textureDarkGreen;
	protected final ResourceLocation textureDarkRed;
	protected final ResourceLocation textureBlew;
	protected final ResourceLocation textureOrange;
	protected final ResourceLocation textureYellow;
	/**
	 * Meshes loaded by the constructor; renderREDLON and renderLightON_LED cast them to
	 * WavefrontObject, so those methods need the loader to have produced that type.
	 */
	protected final IModelCustom modelREDL;
	protected final IModelCustom modelLED;

	public ModelBaseNormal()
	{
		textureGray = new ResourceLocation("lordelix", "Gray.png");
		textureGreen = new ResourceLocation("lordelix", "Green.png");
		textureRed = new ResourceLocation("lordelix", "Red.png");
		textureWhite = new ResourceLocation("lordelix", "White.png");
		textureDarkGreen = new ResourceLocation("lordelix", "DarkGreen.png");
		textureDarkRed = new ResourceLocation("lordelix", "DarkRed.png");
		textureBlew = new ResourceLocation("lordelix", "Blew.png");
		textureOrange = new ResourceLocation("lordelix", "Orange.png");
		textureYellow = new ResourceLocation("lordelix", "Yellow.png");
		// Each construction calls loadModel again for both meshes, but the display lists built
		// from them are static, so only the first instance to draw a list decides the geometry it
		// holds.
		modelREDL = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "REDL.obj"));
		modelLED = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/RunwayCenterLightsLED.obj"));
	}

	/**
	 * Hook for subclasses; no method in this class calls it.
	 */
	protected abstract void ModelBodyRender();

	/**
	 * Builds a direct four-float buffer ready for reading: put copies the array from position 0,
	 * then flip sets limit to the count written and position back to 0. For {1, 0.5, 0, 1} the
	 * result has limit 4; a three-float array gives limit 3, and more than four floats overflow
	 * the capacity of 4.
	 */
	protected static FloatBuffer toFloatBuffer(float[] floats){
		FloatBuffer buffer = putFloatBuffer(createFloatBuffer(4), floats);
		flipBuffer(buffer);
		return buffer;
	}

	/**
	 * Per-tile draw that subclasses implement, given the tile entity and a position.
	 */
	public abstract void render(TileEntity tile,double x,double y,double z);

	/**
	 * Draws a whole model at a packed brightness. For a WavefrontObject all groups go into one
	 * tessellator batch, so brightness and the white colour apply to every vertex; any other
	 * IModelCustom falls back to renderAll, which does not receive bright.
	 */
	public void render(int bright, IModelCustom model)
	{
		if ((model instanceof WavefrontObject))
		{
			Tessellator1710 tessellator = Tessellator1710.instance;
			// Mode 4 is GL_TRIANGLES; the batch is opened before brightness and colour are set and
			// before any group adds vertices.
			startDrawing(tessellator, 4);
			setBrightness(tessellator, bright);
			setColor(tessellator, 1.0F, 1.0F, 1.0F);
			// Raw Iterator walk over groupObjects; each element is cast to GroupObject, so the
			// list must hold only groups. An empty list still opens and draws an empty batch.
			for (Iterator iterator = getIterator(((WavefrontObject)model).groupObjects); hasNextElement(iterator);)
			{
				GroupObject groupObject = (GroupObject)nextElement(iterator);
				renderGroup(groupObject, tessellator);
			}
			// Flushes the batch; the int returned by draw is dropped.
			drawTessellator(tessellator);
		}
		else
		{
			renderAllModel(model);
		}
	}

	/**
	 * Same as the whole-model render, but keeps only groups whose name equals part exactly,
	 * case-sensitive. Several groups sharing that name are all drawn, and a name matching none
	 * yields an empty batch. Non-Wavefront models use renderPart instead.
	 */
	public void render(int bright, IModelCustom model, String part)
	{
		if ((model instanceof WavefrontObject))
		{
			Tessellator1710 tessellator = Tessellator1710.instance;
			startDrawingPart(tessellator, 4);
			setBrightnessPart(tessellator, bright);
			setColorPart(tessellator, 1.0F, 1.0F, 1.0F);
			for (Iterator iterator = getIteratorPart(((WavefrontObject)model).groupObjects); hasNextPart(iterator);)
			{
				GroupObject groupObject = (GroupObject)nextPart(iterator);
				// Calls name.equals(part), so a group with a null name throws
				// NullPointerException, while a null part simply matches nothing.
				if (stringEquals(groupObject.name, part))
					renderGroupPart(groupObject, tessellator);
			}
			drawPart(tessellator);
		}
		else
		{
			renderModelPart(model, part);
		}
	}

	/**
	 * Draws the REDL mesh from a display list compiled once, on the first call across all
	 * instances, because the id sits in a static field where -1 means not yet built.
	 */
	public void renderREDLON()
	{
		if (DisplayListIDs.REDLON == -1)
		{
			// Reserves one list id; GL_COMPILE records the following GL work into it without
			// drawing, which is why callDisplayList still runs on the first call.
			DisplayListIDs.REDLON = genDisplayLists(1);
			newDisplayList(DisplayListIDs.REDLON, GL11.GL_COMPILE);

			// 光をかなり強くする
			Tessellator1710 tessellator = Tessellator1710.instance;
			startDrawingRedl(tessellator, GL11.GL_TRIANGLES);
			// Brightness 240 puts 240 in the low 16 bits and 0 in the high 16 bits of the packed
			// value; colour 1, 1, 1 is opaque white, so vertex colour adds no tint.
			setBrightnessRedl(tessellator, 240);
			setColorRedl(tessellator, 1.0F, 1.0F, 1.0F);
			// Casts modelREDL to WavefrontObject, so this method requires the loader to have
			// produced one.
			for (Iterator iterator = getIteratorRedl(((WavefrontObject)modelREDL).groupObjects); hasNextRedl(iterator);)
			{
				GroupObject groupObject2 = (GroupObject)nextRedl(iterator);
				renderGroupRedl(groupObject2, tessellator);
			}
			// The tessellator must be drawn before glEndList so its vertices are recorded inside
			// the list.
			drawRedl(tessellator);

			endDisplayList();
		}
		// Replays the geometry recorded at compile time, so later changes to modelREDL or to
		// brightness do not show in it.
		callDisplayList(DisplayListIDs.REDLON);
	}

	/**
	 * Same lazy compile-then-call scheme as renderREDLON, applied to the LED mesh under its own
	 * static id CenterLineLightLEDON; the ON and OFF methods share modelLED but compile separate
	 * lists.
	 */
	public void renderLightON_LED()
	{
		if (DisplayListIDs.CenterLineLightLEDON == -1)
		{
			DisplayListIDs.CenterLineLightLEDON = genLedLists(1);
			newLedList(DisplayListIDs.CenterLineLightLEDON, GL11.GL_COMPILE);

			// 光をかなり強くする
			Tessellator1710 tessellator = Tessellator1710.instance;
			startDrawingLed(tessellator, GL11.GL_TRIANGLES);
			setBrightnessLed(tessellator, 240);
			setColorLed(tessellator, 1.0F, 1.0F, 1.0F);
			for (Iterator iterator = getIteratorLed(((WavefrontObject)modelLED).groupObjects); hasNextLed(iterator);)
			{
				GroupObject groupObject2 = (GroupObject)nextLed(iterator);
				renderGroupLed(groupObject2, tessellator);
			}
			drawLed(tessellator);

			endLedList();
		}
		callLedList(DisplayListIDs.CenterLineLightLEDON);
	}

	/**
	 * Off state of the LED: the compiled list holds modelLED's own renderAll, with no brightness
	 * or colour set by this class, under the separate id CenterLineLightLEDOFF.
	 */
	public void renderLightOFF_LED()
	{
		if (DisplayListIDs.CenterLineLightLEDOFF == -1)
		{
			DisplayListIDs.CenterLineLightLEDOFF = genOffLists(1);
			newOffList(DisplayListIDs.CenterLineLightLEDOFF, GL11.GL_COMPILE);

			// 今回は普通にレンダリング
			renderModelOff(modelLED);
			endOffList();
		}
		callOffList(DisplayListIDs.CenterLineLightLEDOFF);
	}


	// Links the call site of the given cell once through the bootstrap method and caches the site or the failure
	private static CallSite link(int cell, MethodType type, int kind, Class<?> owner, MethodType ownerType, String name){
		// A null cell means not linked yet; two threads may both link, but keep lets only the
		// first result stick, and both then return it.
		Linkage linked = Linkage.cells.get(cell);
		if (linked == null) {
			try {
				// Bootstrap arguments are lookup, the fixed name string, the call type, kind,
				// owner, ownerType and member name. In the callers, kind is 1 for static targets
				// on GL11 and BufferUtils, where type equals ownerType, and 0 for instance
				// targets, where type puts the receiver ahead of ownerType's parameters.
				linked = Linkage.keep(cell, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
						type, kind, owner, ownerType, name), null);
			} catch (LinkageError error) {
				// Failures are cached too, so a site that failed once rethrows the same
				// LinkageError on every later call instead of retrying; this includes a failed
				// bootstrapHandle lookup. Errors that are not LinkageError pass through uncached.
				linked = Linkage.keep(cell, null, error);
			}
		}
		// get either returns the CallSite or throws the stored error.
		return (CallSite) linked.get();
	}
	/**
	 * Cell 0: copies the array into the buffer with FloatBuffer.put(float[]) starting at the
	 * current position, and returns the same buffer.
	 */
	private static FloatBuffer putFloatBuffer(FloatBuffer buffer, float[] floats)
	{
		try {
			// Call type (FloatBuffer, float[])FloatBuffer is ownerType (float[])FloatBuffer with
			// the receiver prepended. The casts on invokeExact must match the linked type exactly,
			// or the call throws WrongMethodTypeException.
			CallSite site = link(0,putFloatsType(),0,FloatBuffer.class,floatsToBufferType(),"put");
			return (FloatBuffer)site.getTarget().invokeExact(buffer,floats);
		}catch (Throwable e) {
			// pass rethrows the original throwable, so errors from the target or from linking
			// reach the caller unwrapped.
			throw Linkage.pass(e);
		}
	}
	/**
	 * Cell 1 holds the bootstrap handle, found as a static method taking (Lookup, String,
	 * MethodType, int, Class, MethodType, String) and returning CallSite; link never uses cell 1
	 * for a site.
	 */
	private static MethodHandle bootstrapHandle(){
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class,"m",
						MethodType.methodType(CallSite.class,MethodHandles.Lookup.class,
								String.class,MethodType.class,int.class,Class.class,
								MethodType.class,String.class)), null);
			} catch (ReflectiveOperationException e) {
				// Reflective lookup failures are turned into the matching LinkageError, so they
				// are cached and rethrown like any other linking failure.
				linked = Linkage.keep(1, null, Linkage.failure(e));
			} catch (LinkageError e) {
				linked = Linkage.keep(1, null, e);
			}
		}
		return (MethodHandle) linked.get();
	}
	private static MethodType putFloatsType(){
		return MethodType.methodType(FloatBuffer.class,FloatBuffer.class,float[].class);
	}
	private static MethodType floatsToBufferType(){
		return MethodType.methodType(FloatBuffer.class,float[].class);
	}
	/**
	 * Cell 2 links the static BufferUtils.createFloatBuffer, hence kind 1 and identical call and
	 * owner types.
	 */
	private static FloatBuffer createFloatBuffer(int capacity){
		try {
			CallSite site = link(2,intToBufferType(),1,BufferUtils.class,intToBufferType(),"createFloatBuffer");
			return (FloatBuffer)site.getTarget().invokeExact(capacity);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	/**
	 * Used as both call type and owner type because the target is static.
	 */
	private static MethodType intToBufferType(){
		return MethodType.methodType(FloatBuffer.class,int.class);
	}
	/**
	 * Cell 3: returns the result typed as Buffer to match the linked type; toFloatBuffer ignores
	 * it because flip works on the buffer in place.
	 */
	private static Buffer flipBuffer(FloatBuffer buffer){
		try {
			CallSite site = link(3,flipType(),0,FloatBuffer.class,noArgsBufferType(),"flip");
			return (Buffer) site.getTarget().invokeExact(buffer);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType flipType(){
		return MethodType.methodType(Buffer.class,FloatBuffer.class);
	}
	private static MethodType noArgsBufferType(){
		return MethodType.methodType(Buffer.class);
	}
	/**
	 * Cells 4 to 12 serve the whole-model render. The Part, Redl, Led and Off wrappers below
	 * repeat the same targets under their own cells, so each call path links and caches
	 * separately.
	 */
	private static void startDrawing(Tessellator1710 tessellator, int vertexType){
		try {
			CallSite site = link(4,tessellatorIntType(),0,Tessellator1710.class,intVoidType(),"startDrawing");
			site.getTarget().invokeExact(tessellator,vertexType);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType tessellatorIntType(){
		return MethodType.methodType(void.class,Tessellator1710.class,int.class);
	}
	private static MethodType intVoidType(){
		return MethodType.methodType(void.class,int.class);
	}
	/**
	 * Cell 5: brightness is the packed int passed to render, or 240 from the light methods.
	 */
	private static void setBrightness(Tessellator1710 tessellator,int brightness){
		try {
			CallSite site = link(5,tessellatorIntType(),0,Tessellator1710.class,intVoidType(),"setBrightness");
			site.getTarget().invokeExact(tessellator,brightness);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	/**
	 * Cell 6 links setColorOpaque_F with three floats; every caller in this class passes 1, 1, 1.
	 */
	private static void setColor(Tessellator1710 tessellator, float r, float g, float b){
		try {
			CallSite site = link(6,tessellatorColorType(),0,Tessellator1710.class,colorType(),"setColorOpaque_F");
			site.getTarget().invokeExact(tessellator,r,g,b);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType tessellatorColorType(){
		return MethodType.methodType(void.class,Tessellator1710.class,float.class,float.class,float.class);
	}
	private static MethodType colorType(){
		return MethodType.methodType(void.class,float.class,float.class,float.class);
	}
	/**
	 * Raw ArrayList and Iterator types keep the call type exactly (ArrayList)Iterator, as linked
	 * in cell 7.
	 */
	private static Iterator getIterator(ArrayList list)
	{
		try {
			CallSite site = link(7,iteratorOfListType(),0,ArrayList.class,noArgsIteratorType(),"iterator");
			return (Iterator)site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType iteratorOfListType(){
		return MethodType.methodType(Iterator.class,ArrayList.class);
	}
	private static MethodType noArgsIteratorType(){
		return MethodType.methodType(Iterator.class);
	}
	/**
	 * The primitive boolean cast is required because invokeExact compares the call's return type
	 * with the linked boolean exactly.
	 */
	private static boolean hasNextElement(Iterator iterator)
	{
		try {
			CallSite site = link(8,iteratorBooleanType(),0,Iterator.class,noArgsBooleanType(),"hasNext");
			return (boolean) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType iteratorBooleanType(){
		return MethodType.methodType(boolean.class,Iterator.class);
	}
	private static MethodType noArgsBooleanType(){
		return MethodType.methodType(boolean.class);
	}
	/**
	 * Returns the element as Object; callers cast it to GroupObject.
	 */
	private static Object nextElement(Iterator iterator)
	{
		try {
			CallSite site = link(9,iteratorObjectType(),0,Iterator.class,noArgsObjectType(),"next");
			return (Object) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType iteratorObjectType(){
		return MethodType.methodType(Object.class,Iterator.class);
	}
	private static MethodType noArgsObjectType(){
		return MethodType.methodType(Object.class);
	}
	/**
	 * Cell 10 runs GroupObject.render between startDrawing and draw, so whatever it emits joins
	 * the current batch.
	 */
	private static void renderGroup(GroupObject group, Tessellator1710 tessellator)
	{
		try {
			CallSite site = link(10,groupTessellatorType(),0, GroupObject.class, tessellatorType(),"render");
			site.getTarget().invokeExact(group,tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType groupTessellatorType(){
		return MethodType.methodType(void.class,GroupObject.class,Tessellator1710.class);
	}
	private static MethodType tessellatorType(){
		return MethodType.methodType(void.class,Tessellator1710.class);
	}
	/**
	 * Cell 11: the returned int is passed back, but render ignores it.
	 */
	private static int drawTessellator(Tessellator1710 tessellator){
		try {
			CallSite site = link(11,tessellatorReturnIntType(),0, Tessellator1710.class, noArgsIntType(),"draw");
			return (int)site.getTarget().invokeExact(tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType tessellatorReturnIntType(){
		return MethodType.methodType(int.class,Tessellator1710.class);
	}
	private static MethodType noArgsIntType(){
		return MethodType.methodType(int.class);
	}
	/**
	 * Cell 12: fallback for models that are not WavefrontObject; interface dispatch picks the
	 * model's own renderAll.
	 */
	private static void renderAllModel(IModelCustom model){
		try {
			CallSite site = link(12,modelType(),0, IModelCustom.class, noArgsVoidType(),"renderAll");
			site.getTarget().invokeExact(model);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static MethodType modelType(){
		return MethodType.methodType(void.class,IModelCustom.class);
	}
	private static MethodType noArgsVoidType(){
		return MethodType.methodType(void.class);
	}
	/**
	 * Cells 13 to 22 mirror the whole-model wrappers for render(bright, model, part), adding
	 * stringEquals and renderPart.
	 */
	private static void startDrawingPart(Tessellator1710 tessellator, int vertexType){
		try {
			CallSite site = link(13,tessellatorIntType(),0,Tessellator1710.class,intVoidType(),"startDrawing");
			site.getTarget().invokeExact(tessellator,vertexType);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void setBrightnessPart(Tessellator1710 tessellator, int brightness){
		try {
			CallSite site = link(14,tessellatorIntType(),0,Tessellator1710.class,intVoidType(),"setBrightness");
			site.getTarget().invokeExact(tessellator,brightness);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void setColorPart(Tessellator1710 tessellator, float r, float g, float b){
		try {
			CallSite site = link(15,tessellatorColorType(),0,Tessellator1710.class,colorType(),"setColorOpaque_F");
			site.getTarget().invokeExact(tessellator,r,g,b);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static Iterator getIteratorPart(ArrayList list)
	{
		try {
			CallSite site = link(16,iteratorOfListType(),0,ArrayList.class,noArgsIteratorType(),"iterator");
			return (Iterator)site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static boolean hasNextPart(Iterator iterator)
	{
		try {
			CallSite site = link(17,iteratorBooleanType(),0,Iterator.class,noArgsBooleanType(),"hasNext");
			return (boolean) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static Object nextPart(Iterator iterator)
	{
		try {
			CallSite site = link(18,iteratorObjectType(),0,Iterator.class,noArgsObjectType(),"next");
			return (Object) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	/**
	 * Cell 19 is a virtual call of String.equals(Object) on text; it returns true only for an
	 * equal String.
	 */
	private static boolean stringEquals(String text, Object value){
		try {
			CallSite site = link(19,stringEqualsType(),0,String.class,objectBooleanType(),"equals");
			return (boolean) site.getTarget().invokeExact(text,value);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static MethodType stringEqualsType(){
		return MethodType.methodType(boolean.class,String.class,Object.class);
	}
	private static MethodType objectBooleanType(){
		return MethodType.methodType(boolean.class,Object.class);
	}
	private static void renderGroupPart(GroupObject group, Tessellator1710 tessellator)
	{
		try {
			CallSite site = link(20,groupTessellatorType(),0, GroupObject.class, tessellatorType(),"render");
			site.getTarget().invokeExact(group,tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static int drawPart(Tessellator1710 tessellator){
		try {
			CallSite site = link(21,tessellatorReturnIntType(),0, Tessellator1710.class, noArgsIntType(),"draw");
			return (int)site.getTarget().invokeExact(tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	/**
	 * Cell 22: IModelCustom.renderPart(String), used for models that are not WavefrontObject.
	 */
	private static void renderModelPart(IModelCustom model,String partName){
		try {
			CallSite site = link(22,modelStringType(),0, IModelCustom.class, stringType(),"renderPart");
			site.getTarget().invokeExact(model,partName);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static MethodType modelStringType(){
		return MethodType.methodType(void.class,IModelCustom.class,String.class);
	}
	private static MethodType stringType(){
		return MethodType.methodType(void.class,String.class);
	}
	/**
	 * Cell 23, static GL11.glGenLists: returns the first of range consecutive new list ids.
	 */
	private static int genDisplayLists(int range){
		try {
			CallSite site = link(23,intIntType(),1, GL11.class, intIntType(),"glGenLists");
			return (int)site.getTarget().invokeExact(range);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static MethodType intIntType(){
		return MethodType.methodType(int.class,int.class);
	}
	/**
	 * Cell 24: GL11.glNewList(list, mode); every GL call until glEndList is recorded into list.
	 */
	private static void newDisplayList(int list,int mode){
		try {
			CallSite site = link(24,intIntVoidType(),1, GL11.class, intIntVoidType(),"glNewList");
			site.getTarget().invokeExact(list,mode);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static MethodType intIntVoidType(){
		return MethodType.methodType(void.class,int.class,int.class);
	}
	/**
	 * Cells 25 to 34 serve renderREDLON only.
	 */
	private static void startDrawingRedl(Tessellator1710 tessellator, int vertexType){
		try {
			CallSite site = link(25,tessellatorIntType(),0,Tessellator1710.class,intVoidType(),"startDrawing");
			site.getTarget().invokeExact(tessellator,vertexType);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void setBrightnessRedl(Tessellator1710 tessellator,int brightness){
		try {
			CallSite site = link(26,tessellatorIntType(),0, Tessellator1710.class,intVoidType(),"setBrightness");
			site.getTarget().invokeExact(tessellator,brightness);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void setColorRedl(Tessellator1710 tessellator, float r, float g, float b){
		try {
			CallSite site = link(27,tessellatorColorType(),0,Tessellator1710.class,colorType(),"setColorOpaque_F");
			site.getTarget().invokeExact(tessellator,r,g,b);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static Iterator getIteratorRedl(ArrayList list)
	{
		try {
			CallSite site = link(28,iteratorOfListType(),0,ArrayList.class,noArgsIteratorType(),"iterator");
			return (Iterator)site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static boolean hasNextRedl(Iterator iterator)
	{
		try {
			CallSite site = link(29,iteratorBooleanType(),0,Iterator.class,noArgsBooleanType(),"hasNext");
			return (boolean) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static Object nextRedl(Iterator iterator)
	{
		try {
			CallSite site = link(30,iteratorObjectType(),0,Iterator.class,noArgsObjectType(),"next");
			return (Object) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void renderGroupRedl(GroupObject group, Tessellator1710 tessellator)
	{
		try {
			CallSite site = link(31,groupTessellatorType(),0, GroupObject.class, tessellatorType(),"render");
			site.getTarget().invokeExact(group,tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static int drawRedl(Tessellator1710 tessellator){
		try {
			CallSite site = link(32,tessellatorReturnIntType(),0, Tessellator1710.class, noArgsIntType(),"draw");
			return (int)site.getTarget().invokeExact(tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	/**
	 * Cell 33: glEndList closes the list opened by newDisplayList, and it must follow drawRedl.
	 */
	private static void endDisplayList(){
		try {
			CallSite site = link(33,noArgsVoidType(),1, GL11.class,noArgsVoidType(),"glEndList");
			site.getTarget().invokeExact();
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	/**
	 * Cell 34: glCallList replays the list each time renderREDLON runs.
	 */
	private static void callDisplayList(int list){
		try {
			CallSite site = link(34,intVoidType(),1, GL11.class,intVoidType(),"glCallList");
			site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	/**
	 * Cells 35 to 46 serve renderLightON_LED, one-for-one with the Redl wrappers.
	 */
	private static int genLedLists(int range){
		try {
			CallSite site = link(35,intIntType(),1, GL11.class, intIntType(),"glGenLists");
			return (int)site.getTarget().invokeExact(range);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void newLedList(int list,int mode){
		try {
			CallSite site = link(36,intIntVoidType(),1, GL11.class, intIntVoidType(),"glNewList");
			site.getTarget().invokeExact(list,mode);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void startDrawingLed(Tessellator1710 tessellator, int vertexType){
		try {
			CallSite site = link(37,tessellatorIntType(),0,Tessellator1710.class,intVoidType(),"startDrawing");
			site.getTarget().invokeExact(tessellator,vertexType);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void setBrightnessLed(Tessellator1710 tessellator,int brightness){
		try {
			CallSite site = link(38,tessellatorIntType(),0, Tessellator1710.class,intVoidType(),"setBrightness");
			site.getTarget().invokeExact(tessellator,brightness);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void setColorLed(Tessellator1710 tessellator, float r, float g, float b){
		try {
			CallSite site = link(39,tessellatorColorType(),0,Tessellator1710.class,colorType(),"setColorOpaque_F");
			site.getTarget().invokeExact(tessellator,r,g,b);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static Iterator getIteratorLed(ArrayList list)
	{
		try {
			CallSite site = link(40,iteratorOfListType(),0,ArrayList.class,noArgsIteratorType(),"iterator");
			return (Iterator)site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static boolean hasNextLed(Iterator iterator)
	{
		try {
			CallSite site = link(41,iteratorBooleanType(),0,Iterator.class,noArgsBooleanType(),"hasNext");
			return (boolean) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static Object nextLed(Iterator iterator)
	{
		try {
			CallSite site = link(42,iteratorObjectType(),0,Iterator.class,noArgsObjectType(),"next");
			return (Object) site.getTarget().invokeExact(iterator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void renderGroupLed(GroupObject group, Tessellator1710 tessellator)
	{
		try {
			CallSite site = link(43,groupTessellatorType(),0, GroupObject.class, tessellatorType(),"render");
			site.getTarget().invokeExact(group,tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static int drawLed(Tessellator1710 tessellator){
		try {
			CallSite site = link(44,tessellatorReturnIntType(),0, Tessellator1710.class, noArgsIntType(),"draw");
			return (int)site.getTarget().invokeExact(tessellator);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}

	}
	private static void endLedList(){
		try {
			CallSite site = link(45,noArgsVoidType(),1, GL11.class,noArgsVoidType(),"glEndList");
			site.getTarget().invokeExact();
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void callLedList(int list){
		try {
			CallSite site = link(46,intVoidType(),1, GL11.class,intVoidType(),"glCallList");
			site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	/**
	 * Cells 47 to 51 serve renderLightOFF_LED: gen, new list, renderAll, end and call.
	 */
	private static int genOffLists(int range){
		try {
			CallSite site = link(47,intIntType(),1, GL11.class, intIntType(),"glGenLists");
			return (int)site.getTarget().invokeExact(range);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void newOffList(int list,int mode){
		try {
			CallSite site = link(48,intIntVoidType(),1, GL11.class, intIntVoidType(),"glNewList");
			site.getTarget().invokeExact(list,mode);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	/**
	 * Cell 49 links the same renderAll as cell 12 but caches it separately.
	 */
	private static void renderModelOff(IModelCustom model){
		try {
			CallSite site = link(49,modelType(),0, IModelCustom.class, noArgsVoidType(),"renderAll");
			site.getTarget().invokeExact(model);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void endOffList(){
		try {
			CallSite site = link(50,noArgsVoidType(),1, GL11.class,noArgsVoidType(),"glEndList");
			site.getTarget().invokeExact();
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}
	private static void callOffList(int list){
		try {
			CallSite site = link(51,intVoidType(),1, GL11.class,intVoidType(),"glCallList");
			site.getTarget().invokeExact(list);
		}catch (Throwable e) {
			throw Linkage.pass(e);
		}
	}

	// Cached result of linking one call site: either the linked value or the error raised while linking
	private static final class Linkage{
		/**
		 * One slot per cell id, 0 through 51; a new wrapper using id 52 or more needs a larger
		 * array, or cells.get throws IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(52);
		/**
		 * keep is always given a value with a null error or a null value with an error; get throws
		 * the error when set and otherwise returns value.
		 */
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error){
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet from null stores only the first result for a cell; a losing thread's
		 * result is discarded and it returns the stored one, so all callers agree.
		 */
		static Linkage keep(int cell, Object value, LinkageError error){
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get(){
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Invokes the bootstrap with all arguments, then requires the result to be a CallSite
		 * whose target type equals arguments[2], the call type; for cell 0 that is (FloatBuffer,
		 * float[])FloatBuffer. Any non-Error failure, including those two checks, is wrapped in
		 * BootstrapMethodError, which link then caches.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments){
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Treats the bootstrap result as a constant: requires at least two parameters with Lookup
		 * first, then passes the result through an identity handle for the class in arguments[2],
		 * which converts it to that type.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments){
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is;
		 * otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException become
		 * IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and anything else becomes
		 * IncompatibleClassChangeError, with the original cause, or the exception itself,
		 * attached.
		 */
		static LinkageError failure(ReflectiveOperationException thrown){
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException) {
				error = new IllegalAccessError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(thrown.getMessage());
			}
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		// Rethrows any throwable unchanged without declaring it
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The RuntimeException return type lets callers write throw Linkage.pass(e), so the
			// compiler sees each wrapper end there; this line always throws, and T is inferred
			// unchecked, so no throws clause is needed.
			throw (T) thrown;
		}
	}


}
