/*
 * Sends navigation radio data over the Forge network as one message and gives the decoded map to
 * NavFreqManager.Companion when it arrives. The data is grouped by frequency ID, then by Vec3I
 * position, and holds both plain NavRadioData and ILSData. toBytes walks the nested map and writes
 * an outer group count, then for each group an entry count followed by one NBT tag per entry.
 * fromBytes reads the same counts and tags back and regroups the entries by the freqID stored in
 * each tag. Every library call on these paths goes through a private static helper that links a
 * CallSite once through a bootstrap handle and caches it, or its failure, in a numbered cell of
 * Linkage.cells. The untyped onMessage forwards through such a site to the typed onMessage, which
 * queues the hand-off task.
 */
package lordelix.modsystem.navigation.frequency;

import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.modsystem.navigation.ils.NavFreqManager;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.util.Vec3I;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Acts as both the message and its handler. Forge creates one instance to decode each packet and
 * uses a handler instance to receive it, so the handler and the message it gets may be different
 * objects.
 */
public class SendToFreqManagerData implements IMessage, IMessageHandler {
    /**
     * Maps frequency ID to a map from position to station data. toBytes reads this field and
     * fromBytes replaces it. It stays null on an instance built with the no-arg constructor until
     * fromBytes runs, so toBytes needs it set first.
     */
    HashMap<Integer,HashMap<Vec3I, NavRadioData>> data;
    /**
     * Used when an incoming packet must be decoded; fromBytes fills the data afterwards.
     */
    public SendToFreqManagerData(){ }
    /**
     * Used on the sending side. The map is stored by reference, so changes made to it before the
     * message is encoded show up in the bytes written.
     */
    public SendToFreqManagerData(HashMap<Integer,HashMap<Vec3I, NavRadioData>> data){

        this.data = data;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Starts from a fresh map on each decode, so nothing from an earlier fromBytes on this
        // instance carries over.
        data = new HashMap<>();
        int entrySize;
        // The first int in the buffer is the number of frequency groups. If it is zero, the outer
        // loop never runs and data stays an empty map.
        entrySize = readEntryCount(buf);

        // Reads must happen in the same order toBytes wrote them: group count, then for each group
        // its entry count and that many tags. Reading one value too many or too few shifts every
        // later read.
        for(int e = 0; e < entrySize; e++){
            int entryDataSize;
            // Number of tags that follow for this group; zero is allowed and reads nothing.
            entryDataSize = readEntryDataCount(buf);
            for(int ed = 0; ed < entryDataSize; ed++){
                NBTTagCompound nbt;
                // Each station is a whole NBT compound read through the site linked against
                // ByteBufUtils.readTag. Fields are then pulled out by key, so the order of keys
                // inside the tag does not matter.
                nbt = readTag(buf);
                // The group key comes from the tag itself, not from the outer loop index. Two
                // groups on the wire that carry the same freqID therefore merge into one map entry
                // here.
                int freqID = getFreqId(nbt, "freqID");
                int x = getX(nbt, "x");
                int y = getY(nbt, "y");
                int z = getZ(nbt, "z");
                String info = getInfo(nbt, "info");
                // The position is rebuilt from the three coordinates and used as the inner map
                // key, so two tags with equal coordinates in the same frequency land on one key.
                Vec3I pos = new Vec3I(x,y,z);

                // The flag picks the subtype. angDeg is only read for ILS entries because toBytes
                // only writes it for them.
                boolean isILS = getIsIls(nbt, "isILS");
                NavRadioData navRadioData;
                // Both constructors take the same coordinates, info and a new FrequencyID wrapping
                // the int ID; only ILSData adds the angle.
                if(isILS){
                    double angDeg = getAngDeg(nbt, "angDeg");
                    navRadioData =new ILSData(x, y, z, angDeg,info, new FrequencyID(freqID));
                }else{
                    navRadioData = new NavRadioData(x, y, z, info, new FrequencyID(freqID));
                }
                // Looks up the group for this ID through the site linked against HashMap.get. A
                // null result is treated as "no group yet".
                HashMap<Vec3I, NavRadioData> map = (HashMap) (mapGet(data, boxFreqId(freqID)));
                // Creates the inner map on the first tag seen for this ID. Later tags with the
                // same ID reuse it. Example: tags with IDs 5, 5, 7 give two groups, holding two
                // entries and one entry.
                if(map == null){
                    map = new HashMap<>();
                    putFreqMap(data, boxFreqIdForPut(freqID), map);
                }
                // Stores the station under its position through the site linked against
                // HashMap.put. A later tag with the same ID and position takes that slot.
                putPosData(map, pos, navRadioData);
            }
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
            // Save the size of out HashMap
        writeEntryCount(buf, outerSize(data));
        // Save the key-value pairs one by one

        for (Iterator<Map.Entry<Integer, HashMap<Vec3I, NavRadioData>>> iterator = freqIterator(freqEntrySet(data)); hasNextEntry(iterator); ) {
            // Each entry is one frequency group. The group order follows the iteration order of
            // data's entry set, and fromBytes does not depend on it.
            Map.Entry<Integer, HashMap<Vec3I, NavRadioData>> entry = (Map.Entry) nextEntry(iterator);
            // The entry count is written before any of this group's tags, because fromBytes reads
            // the count first to know how many tags to take.
            writeEntryDataCount(buf, innerSize((HashMap) getFreqMap(entry)));
            // The ID written into every tag of this group is the map key, not any ID the
            // NavRadioData holds.
            int freqID = unboxFreqId((Integer) getFreqKey(entry));
            // The value is fetched a second time here through its own cell, 29, separate from the
            // fetch in cell 24 used for the count. Both read the same entry's value.
            for (Iterator<Map.Entry<Vec3I, NavRadioData>> iterator1 = posIterator(posEntrySet((HashMap) getFreqMapOfEntry(entry))); hasNextPos(iterator1); ) {
                Map.Entry<Vec3I, NavRadioData> entryData = (Map.Entry) nextPos(iterator1);
                // The position key supplies x, y and z. The coordinates held inside the
                // NavRadioData are not written.
                Vec3I pos = (Vec3I) getPos(entryData);
                NBTTagCompound nbt = new NBTTagCompound();
                // Keys written here must match those fromBytes reads: freqID, x, y, z, isILS, info
                // and, for ILS only, angDeg. Renaming one side alone makes the reader fall back to
                // whatever the tag gives for a missing key.
                setFreqId(nbt, "freqID", freqID);
                setX(nbt, "x", pos.x);
                setY(nbt, "y", pos.y);
                setZ(nbt, "z", pos.z);
                // The instanceof test decides the isILS flag, so an ILSData is always written with
                // its angle. Example: an ILSData at (4,5,6) with AngDeg 90 on ID 9 gives a tag
                // with freqID 9, x 4, y 5, z 6, isILS true, angDeg 90 and its info.
                if (getNavData(entryData) instanceof ILSData) {
                    setIsIls(nbt, "isILS", true);
                    // Reads the value again through cell 39 and casts it. The instanceof check
                    // just above is what makes this cast succeed.
                    ILSData ilsData = (ILSData) getIlsData(entryData);
                    setAngDeg(nbt, "angDeg", ilsData.AngDeg);
                    setInfo(nbt, "info", ilsData.info);
                    writeIlsTag(buf, nbt);
                } else {
                    // Plain entries carry the ID, coordinates, flag and info. Both branches write
                    // exactly one tag, keeping the group count equal to the tags written.
                    setNotIls(nbt, "isILS", false);
                    setInfo(nbt, "info", ((NavRadioData) getNavData(entryData)).info);
                    writePlainTag(buf, nbt);
                }
            }
        }

    }

    /**
     * Typed handler, reached through dispatchOnMessage. Hands the decoded map to the companion of
     * NavFreqManager.
     */
    public IMessage onMessage(SendToFreqManagerData message, MessageContext ctx) {
        // Captures message, not this, because the data belongs to the received message. The lambda
        // is passed to func_152344_a on the object getWorldThread returns for the connection's net
        // handler, so the hand-off runs as a queued task rather than inline here.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        setUseDataCliFromServer(NavFreqManager.Companion, message.data);
        });
        // Returning null means no reply message is sent back.
        return null;
    }
    /**
     * Reads the outer group count through the site in cell 0, linked against ByteBuf.readInt. Call
     * type (ByteBuf)int, target type ()int, and an int argument of 0 as used for every instance
     * member in this class. Every helper below follows this pattern with its own cell index.
     */
    private static int readEntryCount(ByteBuf buf) {
        // A filled cell means linking already happened, successfully or not. Only the first call
        // per cell pays for the bootstrap.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The site arguments are, in order: lookup, a name string, the call type, the int
                // argument, the owner class, the target member type and the member name.
                // Linkage.site checks the returned site's target type against the third of these,
                // the call type.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufToIntType(), 0,
                        ByteBuf.class, noArgsToIntType(), "readInt"), null);
            } catch (LinkageError error) {
                // A failed link is cached too, so every later call throws the same error instead
                // of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static argument and return types to match the call type
            // exactly. That is why the result carries the (int) cast; a different cast would throw
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(buf);
        } catch (Throwable thrown) {
            // Rethrows whatever the target threw, unchanged. The throw keyword is only there so
            // the compiler sees the method end; pass itself never returns.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves, once, the static method m on class A with bootstrapType and caches it in cell 1.
     * Every other helper calls this while it links.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic throws a checked ReflectiveOperationException on lookup failure,
                // which is converted to a LinkageError below so it can be cached like any other
                // link failure.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError
                // carrying that exception as its cause.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // If cell 1 holds an error, get throws it here. It then reaches the caller's catch for
        // LinkageError, so that caller's cell caches the same error.
        return (MethodHandle) linked.get();
    }
    /**
     * Seven parameters in the same order as the arguments Linkage.site passes: Lookup, String
     * name, MethodType call type, int, owner Class, target MethodType and String member name.
     */
    private static MethodType bootstrapType(){
        return MethodType.methodType(CallSite.class, new Class[] {MethodHandles.Lookup.class,String.class, MethodType.class,int.class, Class.class,MethodType.class, String.class});
    }

    /**
     * Call types list the receiver first. Target types (the ones with "noArgs" or "key" in their
     * names) leave it out, matching the member as declared on its owner.
     */
    private static MethodType bufToIntType(){
        return MethodType.methodType(int.class, new Class[] {ByteBuf.class});
    }

    private static MethodType bufToTagType(){
        return  MethodType.methodType(NBTTagCompound.class, new Class[] { ByteBuf.class });
    }

    /**
     * Call type for reading one field from a tag by key: (NBTTagCompound, String)int.
     */
    private static MethodType tagKeyToIntType(){
        return MethodType.methodType(int.class, new Class[] { NBTTagCompound.class, String.class });
    }

    /**
     * Target type of a no-argument member returning int, used for readInt, size and intValue.
     */
    private static MethodType noArgsToIntType(){
        return MethodType.methodType(int.class, new Class[] {  });
    }
    /**
     * Same link as readEntryCount but in cell 2. Each cell holds its own site, so equal signatures
     * still link separately.
     */
    private static int readEntryDataCount(ByteBuf buf){
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufToIntType(), 0,
                        ByteBuf.class, noArgsToIntType(), "readInt"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(buf);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads one whole compound in cell 3. The int argument is 1 here, as for every static member
     * used in this class (ByteBufUtils.readTag and writeTag, Integer.valueOf). Call type and
     * target type are both (ByteBuf)NBTTagCompound because no receiver is prepended.
     */
    private static NBTTagCompound readTag(ByteBuf buf) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // The target type equals the call type here, so the type check in Linkage.site
                // compares the same shape twice.
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufToTagType(), 1,
                        ByteBufUtils.class, bufToTagType(), "readTag"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (NBTTagCompound) ((CallSite) linked.get()).getTarget().invokeExact(buf);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads an int field by key through the NBTTagCompound member func_74762_e, cell 4. getX, getY
     * and getZ link the same member in cells 5 to 7, and the key argument decides which field each
     * one reads.
     */
    private static int getFreqId(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToIntType(), 0,
                        NBTTagCompound.class, keyToIntType(), "func_74762_e"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Reads the x coordinate; see getFreqId for the link, which differs only in using cell 5.
     */
    private static int getX(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToIntType(), 0,
                        NBTTagCompound.class, keyToIntType(), "func_74762_e"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static int getY(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToIntType(), 0,
                        NBTTagCompound.class, keyToIntType(), "func_74762_e"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static int getZ(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToIntType(), 0,
                        NBTTagCompound.class, keyToIntType(), "func_74762_e"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Reads the info string by key through func_74779_i, cell 8, with call type (NBTTagCompound,
     * String)String.
     */
    private static String getInfo(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToStringType(), 0,
                        NBTTagCompound.class, keyToStringType(), "func_74779_i"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType tagKeyToStringType(){
        return MethodType.methodType(String.class, new Class[] { NBTTagCompound.class, String.class });
    }

    /**
     * Target type of a keyed int getter, without the receiver: (String)int.
     */
    private static MethodType keyToIntType(){
        return MethodType.methodType(int.class, new Class[] { String.class });
    }

    private static MethodType keyToStringType(){
        return MethodType.methodType(String.class, new Class[] { String.class});
    }
    /**
     * Reads the isILS flag through func_74767_n in cell 9; the boolean result chooses which
     * NavRadioData type fromBytes builds.
     */
    private static boolean getIsIls(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToBooleanType(), 0,
                        NBTTagCompound.class, keyToBooleanType(), "func_74767_n"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType tagKeyToBooleanType(){
        return MethodType.methodType(boolean.class, new Class[] { NBTTagCompound.class, String.class });
    }

    private static MethodType keyToBooleanType(){
        return MethodType.methodType(boolean.class, new Class[] { String.class});
    }
    /**
     * Reads the approach angle through func_74769_h in cell 10. fromBytes only calls it when isILS
     * is true.
     */
    private static double getAngDeg(NBTTagCompound nbt, String key){
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyToDoubleType(), 0,
                        NBTTagCompound.class, keyToDoubleType(), "func_74769_h"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(nbt, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType tagKeyToDoubleType(){
        return MethodType.methodType(double.class, new Class[] { NBTTagCompound.class, String.class });
    }

    private static MethodType keyToDoubleType(){
        return MethodType.methodType(double.class, new Class[] { String.class});
    }
    /**
     * Looks up one frequency group through the site in cell 11, linked against HashMap.get. The
     * map and key are typed loosely, so the caller casts the result back to the inner map type.
     */
    private static Object mapGet(HashMap map, Object key){
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapKeyToObjectType(), 0,
                        HashMap.class, objectToObjectType(), "get"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            // The (Object) cast fixes the return type invokeExact sees at Object, matching
            // mapKeyToObjectType exactly.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mapKeyToObjectType(){
        return MethodType.methodType(Object.class, new Class[] { HashMap.class, Object.class });
    }

    private static MethodType objectToObjectType(){
        return MethodType.methodType(Object.class, new Class[] { Object.class });
    }

    /**
     * Boxes the frequency ID for the lookup key through Integer.valueOf, static (argument 1), cell
     * 12. The call type and target type are both (int)Integer.
     */
    private static Integer boxFreqId(int freqID){
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intToIntegerType(), 1,
                        Integer.class, intToIntegerType(), "valueOf"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(freqID);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToIntegerType(){
        return MethodType.methodType(Integer.class, new Class[] { int.class });
    }
    /**
     * Adds a new inner map under its ID through HashMap.put in cell 13. The return value is
     * ignored by fromBytes.
     */
    private static Object putFreqMap(HashMap map, Object key, Object value){
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapKeyValueToObjectType(), 0,
                        HashMap.class, keyValueToObjectType(), "put"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType mapKeyValueToObjectType(){
        return MethodType.methodType(Object.class, new Class[] { HashMap.class, Object.class, Object.class });
    }

    private static MethodType keyValueToObjectType(){
        return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class });
    }
    /**
     * Same boxing as boxFreqId but in its own cell, 14, used for the key of a newly inserted
     * group.
     */
    private static Integer boxFreqIdForPut(int freqID){
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intToIntegerType(), 1,
                        Integer.class, intToIntegerType(), "valueOf"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(freqID);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Puts one station into its frequency group by position through HashMap.put in cell 15; same
     * link shape as putFreqMap.
     */
    private static Object putPosData(HashMap map, Object key, Object value){
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapKeyValueToObjectType(), 0,
                        HashMap.class, keyValueToObjectType(), "put"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Writes the outer group count through ByteBuf.writeInt in cell 16. The call type (ByteBuf,
     * int)ByteBuf prepends the receiver to the target type (int)ByteBuf.
     */
    private static ByteBuf writeEntryCount(ByteBuf buf, int size){
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufIntToBufType(), 0,
                        ByteBuf.class, intToBufType(), "writeInt"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (ByteBuf) ((CallSite) linked.get()).getTarget().invokeExact(buf, size);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType bufIntToBufType(){
        return MethodType.methodType(ByteBuf.class, new Class[] { ByteBuf.class, int.class });
    }

    private static MethodType intToBufType(){
        return MethodType.methodType(ByteBuf.class, new Class[] { int.class });
    }

    /**
     * Group count taken from HashMap.size in cell 17. The value written must equal the number of
     * groups the loop below then visits.
     */
    private static int outerSize(HashMap data){
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapToIntType(), 0,
                        HashMap.class, noArgsToIntType(), "size"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mapToIntType(){
        return MethodType.methodType(int.class, new Class[] { HashMap.class });
    }

    /**
     * Iterator over the outer entry set, through Set.iterator in cell 18; fed by freqEntrySet.
     */
    private static Iterator freqIterator(Set set){
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setToIteratorType(), 0,
                        Set.class, noArgsToIteratorType(), "iterator"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setToIteratorType(){
        return MethodType.methodType(Iterator.class, new Class[] { Set.class });
    }

    private static MethodType noArgsToIteratorType(){
        return MethodType.methodType(Iterator.class, new Class[] {  });
    }

    /**
     * Entry set of the outer map, through HashMap.entrySet in cell 19.
     */
    private static Set freqEntrySet(HashMap data){
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapToSetType(), 0,
                        HashMap.class, noArgsToSetType(), "entrySet"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mapToSetType(){
        return MethodType.methodType(Set.class, new Class[] { HashMap.class });
    }

    private static MethodType noArgsToSetType(){
        return MethodType.methodType(Set.class, new Class[] {  });
    }

    /**
     * Loop test for the outer iteration, through Iterator.hasNext in cell 20.
     */
    private static boolean hasNextEntry(Iterator iterator){
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", iteratorToBooleanType(), 0,
                        Iterator.class, noArgsToBooleanType(), "hasNext"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType iteratorToBooleanType(){
        return MethodType.methodType(boolean.class, new Class[] { Iterator.class });
    }

    private static MethodType noArgsToBooleanType(){
        return MethodType.methodType(boolean.class, new Class[] {  });
    }

    /**
     * Advances the outer iteration through Iterator.next in cell 21. The result is an untyped
     * entry that toBytes casts to Map.Entry.
     */
    private static Object nextEntry(Iterator iterator){
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", iteratorToObjectType(), 0,
                        Iterator.class, noArgsToObjectType(), "next"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType iteratorToObjectType(){
        return MethodType.methodType(Object.class, new Class[] { Iterator.class });
    }

    private static MethodType noArgsToObjectType(){
        return MethodType.methodType(Object.class, new Class[] {  });
    }

    /**
     * Writes one group's entry count through ByteBuf.writeInt in cell 22. It is read back by
     * readEntryDataCount.
     */
    private static ByteBuf writeEntryDataCount(ByteBuf buf, int size){
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufIntToBufType(), 0,
                        ByteBuf.class, intToBufType(), "writeInt"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (ByteBuf) ((CallSite) linked.get()).getTarget().invokeExact(buf, size);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Inner map size through HashMap.size in cell 23. It must match the number of tags the inner
     * loop writes, which holds because each inner entry writes exactly one tag.
     */
    private static int innerSize(HashMap data){
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapToIntType(), 0,
                        HashMap.class, noArgsToIntType(), "size"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Value of an outer entry (the inner map) through Map.Entry.getValue, cell 24; used for the
     * entry count.
     */
    private static Object getFreqMap(Map.Entry entry){
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entryToObjectType(), 0,
                        Map.Entry.class, noArgsToObjectType(), "getValue"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType entryToObjectType(){
        return MethodType.methodType(Object.class, new Class[] { Map.Entry.class });
    }

    /**
     * Unboxes the outer key through Integer.intValue in cell 25. Call type (Integer)int, target
     * ()int.
     */
    private static int unboxFreqId(Integer freqId){
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", integerToIntType(), 0,
                        Integer.class, noArgsToIntType(), "intValue"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(freqId);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType integerToIntType(){
        return MethodType.methodType(int.class, new Class[] { Integer.class });
    }

    /**
     * Key of an outer entry (the boxed frequency ID) through Map.Entry.getKey, cell 26.
     */
    private static Object getFreqKey(Map.Entry entry){
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entryToObjectType(), 0,
                        Map.Entry.class, noArgsToObjectType(), "getKey"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Iterator over one group's entry set, through Set.iterator in cell 27; shares its link shape
     * with freqIterator.
     */
    private static Iterator posIterator(Set objects){
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setToIteratorType(), 0,
                        Set.class, noArgsToIteratorType(), "iterator"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Entry set of one inner map, through HashMap.entrySet in cell 28.
     */
    private static Set posEntrySet(HashMap objects){
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", mapToSetType(), 0,
                        HashMap.class, noArgsToSetType(), "entrySet"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Inner map of an outer entry through Map.Entry.getValue in cell 29, for the inner loop. Same
     * link as getFreqMap with a separate cell.
     */
    private static Object getFreqMapOfEntry(Map.Entry objects){
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entryToObjectType(), 0,
                        Map.Entry.class, noArgsToObjectType(), "getValue"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Loop test for the inner iteration, through Iterator.hasNext in cell 30.
     */
    private static boolean hasNextPos(Iterator objects){
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", iteratorToBooleanType(), 0,
                        Iterator.class, noArgsToBooleanType(), "hasNext"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Advances the inner iteration through Iterator.next in cell 31, giving one
     * position-to-station entry.
     */
    private static Object nextPos(Iterator objects){
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", iteratorToObjectType(), 0,
                        Iterator.class, noArgsToObjectType(), "next"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Position key of an inner entry through Map.Entry.getKey, cell 32.
     */
    private static Object getPos(Map.Entry objects){
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entryToObjectType(), 0,
                        Map.Entry.class, noArgsToObjectType(), "getKey"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(objects);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Stores an int by key through the NBTTagCompound member func_74768_a, cell 33. Despite the
     * parameter names, the String is the tag key and the int is the value; setX, setY and setZ
     * link the same member in cells 34 to 36.
     */
    private static void setFreqId(NBTTagCompound nbtTagCompound, String freqID, int freqId){
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyIntToVoidType(), 0,
                        NBTTagCompound.class, keyIntToVoidType(), "func_74768_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, freqID, freqId);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Call type of a keyed int setter: receiver, key and value, returning void.
     */
    private static MethodType tagKeyIntToVoidType(){
        return MethodType.methodType(void.class, new Class[] { NBTTagCompound.class, String.class, int.class });
    }
    private static MethodType keyIntToVoidType(){
        return MethodType.methodType(void.class, new Class[] { String.class, int.class });
    }
    /**
     * Writes the x coordinate under the key the caller passes; the parameter names are shared with
     * setFreqId.
     */
    private static void setX(NBTTagCompound nbtTagCompound, String freqID, int freqId){
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyIntToVoidType(), 0,
                        NBTTagCompound.class, keyIntToVoidType(), "func_74768_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, freqID, freqId);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static void setY(NBTTagCompound nbtTagCompound, String freqID, int freqId){
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyIntToVoidType(), 0,
                        NBTTagCompound.class, keyIntToVoidType(), "func_74768_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, freqID, freqId);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static void setZ(NBTTagCompound nbtTagCompound, String freqID, int freqId) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyIntToVoidType(), 0,
                        NBTTagCompound.class, keyIntToVoidType(), "func_74768_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, freqID, freqId);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Value of an inner entry through Map.Entry.getValue in cell 37; used for the instanceof test
     * and the plain info.
     */
    private static Object getNavData(Map.Entry entry) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entryToObjectType(), 0,
                        Map.Entry.class, noArgsToObjectType(), "getValue"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Writes a boolean by key through func_74757_a in cell 38. It is used for the ILS branch;
     * setNotIls links the same member in cell 43.
     */
    private static void setIsIls(NBTTagCompound nbtTagCompound, String key, boolean value){
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyBooleanToVoidType(), 0,
                        NBTTagCompound.class, keyBooleanToVoidType(), "func_74757_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType tagKeyBooleanToVoidType(){
        return MethodType.methodType(void.class, new Class[] { NBTTagCompound.class, String.class, boolean.class });
    }
    private static MethodType keyBooleanToVoidType(){
        return MethodType.methodType(void.class, new Class[] { String.class, boolean.class });
    }
    /**
     * Value of an inner entry through getValue in cell 39. It is only called once the ILSData test
     * has passed.
     */
    private static Object getIlsData(Map.Entry entry){
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", entryToObjectType(), 0,
                        Map.Entry.class, noArgsToObjectType(), "getValue"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Writes the angle as a double by key through func_74780_a in cell 40, with call type
     * (NBTTagCompound, String, double)void.
     */
    private static void setAngDeg(NBTTagCompound nbtTagCompound, String key, double value){
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyDoubleToVoidType(), 0,
                        NBTTagCompound.class, keyDoubleToVoidType(), "func_74780_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType tagKeyDoubleToVoidType(){
        return MethodType.methodType(void.class, new Class[] { NBTTagCompound.class, String.class, double.class });
    }
    private static MethodType keyDoubleToVoidType(){
        return MethodType.methodType(void.class, new Class[] { String.class, double.class });
    }
    /**
     * Writes the info string by key through func_74778_a in cell 41. Both branches of toBytes use
     * this one cell.
     */
    private static void setInfo(NBTTagCompound nbtTagCompound, String key, String value) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyStringToVoidType(), 0,
                        NBTTagCompound.class, keyStringToVoidType(), "func_74778_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType tagKeyStringToVoidType() {
        return MethodType.methodType(void.class, new Class[]{NBTTagCompound.class, String.class, String.class});
    }
    private static MethodType keyStringToVoidType() {
        return MethodType.methodType(void.class, new Class[]{String.class, String.class});
    }
    /**
     * Appends a finished ILS tag to the buffer through the static ByteBufUtils.writeTag (argument
     * 1) in cell 42. fromBytes reads it back with readTag.
     */
    private static void writeIlsTag(ByteBuf buf, NBTTagCompound nbt) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufTagToVoidType(), 1,
                        ByteBufUtils.class, bufTagToVoidType(), "writeTag"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(buf, nbt);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType bufTagToVoidType(){
        return MethodType.methodType(void.class, new Class[] { ByteBuf.class, NBTTagCompound.class });
    }
    /**
     * Same boolean setter as setIsIls, linked in cell 43; used by the plain branch to write false.
     */
    private static void setNotIls(NBTTagCompound nbtTagCompound, String key, boolean value){
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tagKeyBooleanToVoidType(), 0,
                        NBTTagCompound.class, keyBooleanToVoidType(), "func_74757_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(nbtTagCompound, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same static writeTag link as writeIlsTag, in cell 44, used for plain entries.
     */
    private static void writePlainTag(ByteBuf buf, NBTTagCompound nbt){
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bufTagToVoidType(), 1,
                        ByteBufUtils.class, bufTagToVoidType(), "writeTag"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(buf, nbt);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Instance call on the companion object. The call type prepends NavFreqManager.Companion to
     * the target type (HashMap)void.
     */
    private static void setUseDataCliFromServer(NavFreqManager.Companion vClass, HashMap map){
        // The companion instance passed in becomes the receiver; the site in cell 45 links the
        // member setUseDataCliFromServer with target type (HashMap)void.
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", companionMapToVoidType(), 0,
                        NavFreqManager.Companion.class, mapToVoidType(), "setUseDataCliFromServer"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vClass, map);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType companionMapToVoidType() {
        return MethodType.methodType(void.class, new Class[]{NavFreqManager.Companion.class, HashMap.class});
    }
    private static MethodType mapToVoidType() {
        return MethodType.methodType(void.class, new Class[]{HashMap.class});
    }

    /**
     * Calls the typed onMessage on selfType through the site in cell 46. The call type
     * (SendToFreqManagerData, SendToFreqManagerData, MessageContext)IMessage adds the receiver in
     * front of the member's own type.
     */
    private static IMessage dispatchOnMessage(SendToFreqManagerData selfType, SendToFreqManagerData message, MessageContext ctx) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", selfMessageToMessageType(), 0,
                        SendToFreqManagerData.class, messageToMessageType(), "onMessage"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (IMessage) ((CallSite) linked.get()).getTarget().invokeExact(selfType, message, ctx);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The first SendToFreqManagerData is the receiver of the typed onMessage, the second is the
     * message argument.
     */
    private static MethodType selfMessageToMessageType(){
        return MethodType.methodType(IMessage.class, new Class[] { SendToFreqManagerData.class, SendToFreqManagerData.class, MessageContext.class });
    }

    private static MethodType messageToMessageType(){
        return MethodType.methodType(IMessage.class, new Class[] { SendToFreqManagerData.class, MessageContext.class });
    }

    /**
     * The entry point Forge calls with the decoded message.
     */
    @Override public IMessage onMessage(IMessage messag, MessageContext ctx){
        // Only messages of this class are expected; any other IMessage type fails this cast with a
        // ClassCastException.
        SendToFreqManagerData message = (SendToFreqManagerData) messag;
        // The handler instance is the receiver and the decoded message is the argument, so the
        // typed onMessage reads message.data rather than this.data.
        return dispatchOnMessage(this, message, ctx);
    }

    // Call sites resolved once through the bootstrap method and cached per cell, failures included.
    private static final class Linkage {
        /**
         * Holds the linked object, a CallSite or MethodHandle, when linking succeeded; null when
         * error is set.
         */
        final Object value;
        /**
         * Set when linking failed. Exactly one of the two fields is used by get.
         */
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * Gives back the linked value or rethrows the stored error. The error is rethrown on every
         * call, not just the first.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }
        /**
         * Publishes a result for a cell and returns whatever the cell holds afterwards.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so if two threads link the same cell at
            // once, the first stored Linkage wins.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Re-reading the cell makes every racing caller use the stored instance, even one
            // whose own result was discarded.
            return cells.get(cell);
        }
        /**
         * Runs the bootstrap with the full argument list and checks the result before it is
         * cached.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // Example: for readEntryCount the arguments are lookup, "no mName method",
                // (ByteBuf)int, 0, ByteBuf.class, ()int and "readInt".
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                // arguments[2] is the call type. A site whose target type differs would make the
                // exact invocation in every caller fail, so the mismatch is rejected here at link
                // time.
                if (!((CallSite) site).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                // Errors pass through as they are. LinkageErrors among them are then caught and
                // cached by the callers.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        /**
         * Builds a constant rather than a call site: the bootstrap result is passed through an
         * identity handle for the Class in arguments[2]. That converts the result to that class or
         * throws if it cannot.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // A bootstrap taking fewer than two parameters, or whose first is not a Lookup, is
                // rejected before it is invoked.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // Here arguments[2] is read as a Class rather than a MethodType; it names the
                // constant's type.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(
                    bootstrap.invokeWithArguments(arguments)
                );
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }
        /**
         * Turns a checked reflective exception into the matching LinkageError so that it can be
         * cached by keep and thrown from get.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // An existing LinkageError cause is returned unchanged rather than wrapped again.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            // IncompatibleClassChangeError is the fallback. The three checks below replace it for
            // access, method and field failures, and since those exception types are distinct, at
            // most one of them applies.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());
            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /**
         * Throws any Throwable, checked ones included, without wrapping. The unchecked cast to T
         * is never checked at run time, so the original exception reaches the caller as it is.
         */
        @SuppressWarnings("unchecked") static <T extends Throwable>
        RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
        /**
         * One cell per helper, indices 0 to 46; each index is used by exactly one method. Reusing
         * an index for a helper with a different call type would hand it another helper's cached
         * site.
         */
        final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(47);
    }
}
