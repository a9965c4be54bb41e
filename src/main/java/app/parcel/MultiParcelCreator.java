/*
 * Rebuilds parcelable objects from a Parcel, with one creator class standing in for many types.
 * Each instance holds a kind number, and both createFromParcel and newArray switch on it to choose
 * the type. Most kinds read a tagged layout: a bound is read first, then header ints carrying a
 * field id are read until that bound, with AppInfo helpers doing the reads, skips and final check.
 * Kinds 14 to 18 instead read plain values in a fixed order. Some results are built with `new`,
 * others through construct, which finds a fitting constructor by reflection.
 */
package app.parcel;

import common.AppInfo;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.game.Tee;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.common.stats.WakeLockEvent;
import measurement.internal.zzag;
import measurement.internal.zzai;
import measurement.internal.zzap;
import measurement.internal.zzbf;
import measurement.internal.zzbh;
import measurement.internal.zzov;
import measurement.internal.zzpa;
import measurement.internal.zzpc;
import measurement.internal.zzpe;
import measurement.internal.zzqb;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class MultiParcelCreator implements Parcelable.Creator {
    /** Selects which type this creator reads and which array type it creates. */
    public final int kind;

    /**
     * The kind is stored without a range check, so a value such as 28 or -1 is accepted and later
     * selects the default branch in both methods. The kind given here has to be the one whose
     * branch matches the type this creator is used for.
     */
    public MultiParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Tagged and untagged branches can't be swapped. A tagged branch expects its first int to
        // be the object header that readObjectEnd consumes, while kinds 14 to 18 start reading
        // field values at once, so data written in one style and read with a kind of the other
        // style is misread.
        switch (this.kind) {
            case 0: {
                // Field 1 is a boolean and field 2 an int, and the constructor takes them in that
                // order.
                int end = AppInfo.readObjectEnd(parcel);
                // Both values keep these defaults when their ids are missing, so an object with no
                // fields gives a response built from false and 0.
                boolean field1 = false;
                int field2 = 0;
                // Reading stops once the position reaches the bound from readObjectEnd. Each pass
                // consumes one header and then the field it announces, so every reader call has to
                // leave the position just past its field or the next header is read from the wrong
                // place.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The cast to char keeps the low 16 bits of the header, which the branches
                    // compare as the field id; the whole header, not just the id, is still passed
                    // to each AppInfo reader.
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            // Ids with no branch go to skipField with their header, so a field
                            // this reader does not know, such as one added by a newer writer, is
                            // stepped over instead of ending the read.
                            AppInfo.skipField(header, parcel);
                        } else {
                            field2 = AppInfo.readInt(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readBoolean(header, parcel);
                    }
                }
                // ensureAtEnd is handed the same bound after the loop exits, which happens only
                // once the position is at or past it, and before the response is built.
                AppInfo.ensureAtEnd(end, parcel);
                return new ModuleAvailabilityResponse(field1, field2);
            }
            case 1: {
                int end = AppInfo.readObjectEnd(parcel);
                // Stays null if id 1 never appears, and that null goes straight into the response
                // constructor.
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        AppInfo.skipField(header, parcel);
                    } else {
                        // Nested parcelables go through readParcelable with the parcel before the
                        // header, the reverse of the scalar readers' argument order; the given
                        // CREATOR builds the PendingIntent.
                        pendingIntent = AppInfo.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                return new ModuleInstallIntentResponse(pendingIntent);
            }
            case 2: {
                int end = AppInfo.readObjectEnd(parcel);
                boolean field2 = false;
                // The types swap relative to kind 0: here id 1 is the int and id 2 the boolean,
                // and ModuleInstallResponse takes them as (int, boolean).
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            AppInfo.skipField(header, parcel);
                        } else {
                            field2 = AppInfo.readBoolean(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                return new ModuleInstallResponse(field1, field2);
            }
            case 3: {
                int end = AppInfo.readObjectEnd(parcel);
                // These two are boxed Long values that start as null, so a parcel lacking id 3 or
                // 4 passes null to the constructor rather than 0.
                Long field3 = null;
                Long field4 = null;
                int field5 = 0;
                int field2 = 0;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                if (id != 4) {
                                    if (id != 5) {
                                        AppInfo.skipField(header, parcel);
                                    } else {
                                        field5 = AppInfo.readInt(header, parcel);
                                    }
                                } else {
                                    field4 = AppInfo.readLongObject(header, parcel);
                                }
                            } else {
                                field3 = AppInfo.readLongObject(header, parcel);
                            }
                        } else {
                            field2 = AppInfo.readInt(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // Arguments follow ids 1 to 5 in order: two ints, two Long objects, then an int.
                return new ModuleInstallStatusUpdate(field1, field2, field3, field4, field5);
            }
            case 4: {
                int end = AppInfo.readObjectEnd(parcel);
                // Raw ArrayList filled by readTypedList with Feature.CREATOR; it stays null when
                // id 1 is absent rather than becoming an empty list.
                ArrayList field1 = null;
                String field3 = null;
                String field4 = null;
                boolean field2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                if (id != 4) {
                                    AppInfo.skipField(header, parcel);
                                } else {
                                    field4 = AppInfo.readString(header, parcel);
                                }
                            } else {
                                field3 = AppInfo.readString(header, parcel);
                            }
                        } else {
                            field2 = AppInfo.readBoolean(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readTypedList(parcel, header, Feature.CREATOR);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // Argument order matches ids 1 to 4: the feature list, the boolean, then the two
                // strings.
                return new ApiFeatureRequest(field1, field2, field3, field4);
            }
            case 5: {
                int end = AppInfo.readObjectEnd(parcel);
                String field2 = null;
                int field1 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                field3 = AppInfo.readInt(header, parcel);
                            }
                        } else {
                            field2 = AppInfo.readString(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // Arguments are passed in id order 1, 2, 3 as int, String, int; missing ids leave
                // 0, null and 0.
                return new FavaDiagnosticsEntity(field1, field2, field3);
            }
            case 6: {
                int end = AppInfo.readObjectEnd(parcel);
                // Decoded by StringToIntConverter.CREATOR inside readParcelable, then handed to
                // zaa alongside the int from id 1.
                StringToIntConverter stringToIntConverter = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            AppInfo.skipField(header, parcel);
                        } else {
                            stringToIntConverter = AppInfo.readParcelable(parcel, header, StringToIntConverter.CREATOR);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // construct picks the zaa constructor whose parameters accept an Integer and then
                // a StringToIntConverter. A null converter still fits there because that parameter
                // is not primitive.
                return construct(zaa.class, field1, stringToIntConverter);
            }
            case 7: {
                int end = AppInfo.readObjectEnd(parcel);
                ArrayList field2 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            AppInfo.skipField(header, parcel);
                        } else {
                            field2 = AppInfo.readTypedList(parcel, header, zac.CREATOR);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // The list at id 2 holds zac items from zac.CREATOR. construct needs a constructor
                // taking an int and then a type the ArrayList is an instance of, such as ArrayList
                // or List.
                return construct(StringToIntConverter.class, field1, field2);
            }
            case 8: {
                int end = AppInfo.readObjectEnd(parcel);
                int field1 = 0;
                String field2 = null;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                field3 = AppInfo.readInt(header, parcel);
                            }
                        } else {
                            field2 = AppInfo.readString(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // Three arguments in id order (int, String, int) are matched through construct;
                // with id 2 missing, the null string still fits the String parameter.
                return construct(zac.class, field1, field2, field3);
            }
            case 9: {
                int end = AppInfo.readObjectEnd(parcel);
                String field2 = null;
                FastJsonResponse.Field field3 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                // The cast narrows readParcelable's result to the declared
                                // FastJsonResponse.Field, which that type's CREATOR produces.
                                field3 = (FastJsonResponse.Field) AppInfo.readParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
                            }
                        } else {
                            field2 = AppInfo.readString(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // zam is built from the int, the string and the nested FastJsonResponse.Field, in
                // id order.
                return construct(zam.class, field1, field2, field3);
            }
            case 10: {
                int end = AppInfo.readObjectEnd(parcel);
                ArrayList field2 = null;
                String field3 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                field3 = AppInfo.readString(header, parcel);
                            }
                        } else {
                            // Items of this list come from zal.CREATOR.
                            field2 = AppInfo.readTypedList(parcel, header, zal.CREATOR);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // The list from id 2 is the second argument and the string from id 3 the third,
                // following id order.
                return construct(zan.class, field1, field2, field3);
            }
            case 11: {
                int end = AppInfo.readObjectEnd(parcel);
                String field2 = null;
                ArrayList field3 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                // Read with zam.CREATOR, so kinds 9 to 12 nest: SafeParcelResponse
                                // holds a zan, zan a list of zal, zal a list of zam, and zam a
                                // FastJsonResponse.Field, each read by its type's CREATOR.
                                field3 = AppInfo.readTypedList(parcel, header, zam.CREATOR);
                            }
                        } else {
                            field2 = AppInfo.readString(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // zal gets the int, the string and the zam list, matching id order 1, 2, 3.
                return construct(zal.class, field1, field2, field3);
            }
            case 12: {
                int end = AppInfo.readObjectEnd(parcel);
                int field1 = 0;
                Parcel field2 = null;
                zan field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                field3 = AppInfo.readParcelable(parcel, header, zan.CREATOR);
                            }
                        } else {
                            // Field 2 is copied into a parcel of its own
                            int size = AppInfo.readSize(header, parcel);
                            // Taken after readSize has run, so it marks the first byte of field
                            // 2's content, which is where the copy starts.
                            int dataPosition = parcel.dataPosition();
                            // A size of 0 leaves field 2 null, so SafeParcelResponse receives a
                            // null parcel instead of an empty one.
                            if (size == 0) {
                                field2 = null;
                            } else {
                                // The copy is placed in a fresh Parcel from Parcel.obtain, and
                                // that Parcel becomes the response's second argument.
                                field2 = Parcel.obtain();
                                field2.appendFrom(parcel, dataPosition, size);
                                // Moves the source past the copied bytes, measured from the saved
                                // start. With content starting at 100 and a size of 48, the next
                                // header is read at 148 instead of from inside field 2's payload.
                                parcel.setDataPosition(dataPosition + size);
                            }
                        }
                    } else {
                        field1 = AppInfo.readInt(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // construct matches an Integer, a Parcel and a zan to the SafeParcelResponse
                // constructor; nulls in the last two fit any reference parameter.
                return construct(SafeParcelResponse.class, field1, field2, field3);
            }
            case 13: {
                int end = AppInfo.readObjectEnd(parcel);
                String field4 = null;
                ArrayList field6 = null;
                String field10 = null;
                String field12 = null;
                String field13 = null;
                String field17 = null;
                long field16 = 0;
                long field2 = 0;
                long field8 = 0;
                int field1 = 0;
                int field5 = 0;
                int field11 = 0;
                int field14 = 0;
                float field15 = 0.0f;
                boolean field18 = false;
                // A switch replaces the nested ifs here. Fifteen ids have their own case; ids 3, 7
                // and 9 share the skip branch with every unknown id.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = AppInfo.readInt(header, parcel);
                            break;
                        case 2:
                            field2 = AppInfo.readLong(header, parcel);
                            break;
                        case 3:
                        // Ids 3, 7 and 9 are listed beside default, so skipField steps over them
                        // like any unknown id, even though they lie among ids this object reads.
                        case 7:
                        case 9:
                        default:
                            AppInfo.skipField(header, parcel);
                            break;
                        case 4:
                            field4 = AppInfo.readString(header, parcel);
                            break;
                        case 5:
                            field5 = AppInfo.readInt(header, parcel);
                            break;
                        case 6:
                            // Field 6 uses readList, which takes the header first like the scalar
                            // readers, rather than readTypedList with a CREATOR.
                            field6 = AppInfo.readList(header, parcel);
                            break;
                        case 8:
                            field8 = AppInfo.readLong(header, parcel);
                            break;
                        case 10:
                            field10 = AppInfo.readString(header, parcel);
                            break;
                        case 11:
                            field11 = AppInfo.readInt(header, parcel);
                            break;
                        case 12:
                            field12 = AppInfo.readString(header, parcel);
                            break;
                        case 13:
                            field13 = AppInfo.readString(header, parcel);
                            break;
                        case 14:
                            field14 = AppInfo.readInt(header, parcel);
                            break;
                        case 15:
                            field15 = AppInfo.readFloat(header, parcel);
                            break;
                        case 16:
                            field16 = AppInfo.readLong(header, parcel);
                            break;
                        case 17:
                            field17 = AppInfo.readString(header, parcel);
                            break;
                        case 18:
                            field18 = AppInfo.readBoolean(header, parcel);
                            break;
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // The argument order is not the id order. After ids 1 and 2 come 11, 4, 5, 6, 12,
                // 8, 14, 10, 13, 15, 16, 17, 18, so a new or moved id must be placed by the
                // constructor's parameter order. The varargs call boxes the primitives (field15
                // becomes a Float), and construct maps float, long, int and boolean parameters to
                // those boxes when matching.
                return construct(WakeLockEvent.class, field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17, field18);
            }
            case 14: {
                // Untagged layout with no headers, ids or bound. The writer must emit name, hole
                // count, holes, tees and total par in exactly this order and with these types.
                Field field = new Field();
                field.name = parcel.readString();
                field.holeCount = parcel.readInt();
                // Parcel.readTypedList fills the list it is given, so both lists are created
                // before the reads; the holes list comes before the tees list in the stream.
                field.holes = new ArrayList<>();
                field.tees = new ArrayList<>();
                parcel.readTypedList(field.holes, Hole.CREATOR);
                parcel.readTypedList(field.tees, Tee.CREATOR);
                // Total par is the last int, read after both lists.
                field.totalPar = parcel.readInt();
                return field;
            }
            case 15: {
                // Seventeen values are read in sequence: four ints, latitude and longitude as
                // doubles, then eleven tee distances as ints (white, yellow, blue, red, gold, and
                // tees six to eleven).
                Hole hole = new Hole();
                hole.number = parcel.readInt();
                hole.handicap1 = parcel.readInt();
                hole.handicap2 = parcel.readInt();
                hole.par = parcel.readInt();
                // The two coordinates are the only doubles here, eight bytes each in the parcel
                // against four for each int, so they must be written with writeDouble at this
                // point.
                hole.latitude = parcel.readDouble();
                hole.longitude = parcel.readDouble();
                hole.distanceWhiteTee = parcel.readInt();
                hole.distanceYellowTee = parcel.readInt();
                hole.distanceBlueTee = parcel.readInt();
                hole.distanceRedTee = parcel.readInt();
                hole.distanceGoldTee = parcel.readInt();
                hole.distanceTeeSix = parcel.readInt();
                hole.distanceTeeSeven = parcel.readInt();
                hole.distanceTeeEight = parcel.readInt();
                hole.distanceTeeNine = parcel.readInt();
                hole.distanceTeeTen = parcel.readInt();
                hole.distanceTeeEleven = parcel.readInt();
                return hole;
            }
            case 16: {
                Match match = new Match();
                // isShared starts false; it is read last, after currentHole.
                match.isShared = false;
                // Two strings, game id then game name, open the stream ahead of the nested Field.
                match.gameId = parcel.readString();
                match.gameName = parcel.readString();
                // On API 33 and above the nested Field is read with its class named, and on older
                // versions through the untyped Parcel.readParcelable. Both use Field's class
                // loader, and both must read the same bytes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    match.ground = parcel.readParcelable(Field.class.getClassLoader(), Field.class);
                } else {
                    match.ground = parcel.readParcelable(Field.class.getClassLoader());
                }
                // Four ints follow the Field: flag position, password, first hole and player
                // number.
                match.flagPosition = parcel.readInt();
                match.password = parcel.readInt();
                match.firstHole = parcel.readInt();
                match.playerNumber = parcel.readInt();
                // The list is attached to the match before readTypedList fills it, so
                // match.players and the local refer to the same list.
                ArrayList<Player> players = new ArrayList<>();
                match.players = players;
                parcel.readTypedList(players, Player.CREATOR);
                // The three longs follow, in the order initTime, endTime, savedDate.
                match.initTime = parcel.readLong();
                match.endTime = parcel.readLong();
                match.savedDate = parcel.readLong();
                // currentHole is the last int before the shared flag.
                match.currentHole = parcel.readInt();
                // Any nonzero int counts as shared, so a writer storing 1 or -1 both give true;
                // only 0 gives false.
                match.isShared = parcel.readInt() != 0;
                return match;
            }
            case 17: {
                // Untagged layout in writer order: number, name, handicap value as a float,
                // handicap and tee as ints, two flag bytes, two int arrays, four ints and a
                // string.
                Player player = new Player();
                player.number = parcel.readInt();
                player.name = parcel.readString();
                player.handicapValue = parcel.readFloat();
                player.handicap = parcel.readInt();
                player.tee = parcel.readInt();
                // Each flag is true only when its byte is exactly 1, so a byte of 2 or -1 reads as
                // false, unlike the nonzero test used for the match's shared flag.
                player.phoneUser = parcel.readByte() == 1;
                player.controlledByPhone = parcel.readByte() == 1;
                player.calleShots = new int[18];
                player.greenShots = new int[18];
                player.holeScores = new int[18];
                player.puttScores = new int[18];
                player.totalScores = new int[18];
                // readIntArray fills the array passed to it and throws when the written length
                // differs. The 18-slot arrays created above therefore require the writer to write
                // exactly 18 ints for each of these two arrays.
                parcel.readIntArray(player.calleShots);
                parcel.readIntArray(player.greenShots);
                // Front nine, back nine, total and extra score are read as four ints straight
                // after the two arrays.
                player.frontNine = parcel.readInt();
                player.backNine = parcel.readInt();
                player.totalScore = parcel.readInt();
                player.extraScore = parcel.readInt();
                // handicapHex is the last value, so anything the writer appends has to be read
                // after it.
                player.handicapHex = parcel.readString();
                return player;
            }
            case 18: {
                // Four values in order: color as an int, course and slope rating as doubles, tee
                // handicap as an int.
                Tee tee = new Tee();
                tee.color = parcel.readInt();
                tee.courseRating = parcel.readDouble();
                tee.slopeRating = parcel.readDouble();
                tee.teeHandicap = parcel.readInt();
                return tee;
            }
            case 19: {
                int end = AppInfo.readObjectEnd(parcel);
                long field1 = 0;
                long field3 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                field3 = AppInfo.readLong(header, parcel);
                            }
                        } else {
                            field2 = AppInfo.readInt(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readLong(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // zzag takes the int from id 2 first, then the longs from ids 1 and 3.
                return new zzag(field2, field1, field3);
            }
            case 20: {
                int end = AppInfo.readObjectEnd(parcel);
                String field2 = null;
                String field3 = null;
                zzqb field4 = null;
                String field7 = null;
                zzbh field8 = null;
                zzbh field10 = null;
                zzbh field12 = null;
                long field5 = 0;
                long field9 = 0;
                long field11 = 0;
                boolean field6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // No case exists for id 1, so a header with id 1 falls to default and is
                    // skipped; the fields read here run from id 2 to 12.
                    switch ((char) header) {
                        case 2:
                            field2 = AppInfo.readString(header, parcel);
                            break;
                        case 3:
                            field3 = AppInfo.readString(header, parcel);
                            break;
                        case 4:
                            field4 = (zzqb) AppInfo.readParcelable(parcel, header, zzqb.CREATOR);
                            break;
                        case 5:
                            field5 = AppInfo.readLong(header, parcel);
                            break;
                        case 6:
                            field6 = AppInfo.readBoolean(header, parcel);
                            break;
                        case 7:
                            field7 = AppInfo.readString(header, parcel);
                            break;
                        case 8:
                            field8 = (zzbh) AppInfo.readParcelable(parcel, header, zzbh.CREATOR);
                            break;
                        case 9:
                            field9 = AppInfo.readLong(header, parcel);
                            break;
                        case 10:
                            field10 = (zzbh) AppInfo.readParcelable(parcel, header, zzbh.CREATOR);
                            break;
                        case 11:
                            field11 = AppInfo.readLong(header, parcel);
                            break;
                        case 12:
                            field12 = (zzbh) AppInfo.readParcelable(parcel, header, zzbh.CREATOR);
                            break;
                        default:
                            AppInfo.skipField(header, parcel);
                            break;
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // The eleven arguments follow id order 2 to 12, with ids 8, 10 and 12 each
                // supplying a separate zzbh.
                return new zzai(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
            }
            case 21: {
                int end = AppInfo.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        AppInfo.skipField(header, parcel);
                    } else {
                        // Field 1 carries a Bundle read by readBundle; without it, zzap receives
                        // null.
                        bundle = AppInfo.readBundle(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                return new zzap(bundle);
            }
            case 22: {
                int end = AppInfo.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        AppInfo.skipField(header, parcel);
                    } else {
                        // Same shape as kind 21, but the Bundle sits at id 2 here and id 1 is
                        // skipped.
                        bundle = AppInfo.readBundle(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                return new zzbf(bundle);
            }
            case 23: {
                int end = AppInfo.readObjectEnd(parcel);
                long field5 = 0;
                String field2 = null;
                zzbf field3 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    // These ids, 2 through 5, are the ones the event's writer writes; a change on
                    // either side must be matched on the other.
                    if (id != 2) {
                        if (id != 3) {
                            if (id != 4) {
                                if (id != 5) {
                                    AppInfo.skipField(header, parcel);
                                } else {
                                    field5 = AppInfo.readLong(header, parcel);
                                }
                            } else {
                                field4 = AppInfo.readString(header, parcel);
                            }
                        } else {
                            // The nested zzbf comes from zzbf.CREATOR, the same type kind 22
                            // returns.
                            field3 = (zzbf) AppInfo.readParcelable(parcel, header, zzbf.CREATOR);
                        }
                    } else {
                        field2 = AppInfo.readString(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // Constructor order is id order: the string from 2, the zzbf from 3, the string
                // from 4 and the long from 5.
                return new zzbh(field2, field3, field4, field5);
            }
            case 24: {
                int end = AppInfo.readObjectEnd(parcel);
                int field3 = 0;
                long field2 = 0;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                AppInfo.skipField(header, parcel);
                            } else {
                                field3 = AppInfo.readInt(header, parcel);
                            }
                        } else {
                            field2 = AppInfo.readLong(header, parcel);
                        }
                    } else {
                        field1 = AppInfo.readString(header, parcel);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // The arguments reverse id order: the int from id 3, the long from id 2, the
                // string from id 1.
                return new zzov(field3, field2, field1);
            }
            case 25: {
                int end = AppInfo.readObjectEnd(parcel);
                byte[] field2 = null;
                String field7 = null;
                Bundle field4 = null;
                String field3 = null;
                long field6 = 0;
                long field1 = 0;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = AppInfo.readLong(header, parcel);
                            break;
                        case 2:
                            // Field 2 is a raw byte array, left null when absent.
                            field2 = AppInfo.readByteArray(header, parcel);
                            break;
                        case 3:
                            field3 = AppInfo.readString(header, parcel);
                            break;
                        case 4:
                            field4 = AppInfo.readBundle(header, parcel);
                            break;
                        case 5:
                            field5 = AppInfo.readInt(header, parcel);
                            break;
                        case 6:
                            field6 = AppInfo.readLong(header, parcel);
                            break;
                        case 7:
                            field7 = AppInfo.readString(header, parcel);
                            break;
                        default:
                            AppInfo.skipField(header, parcel);
                            break;
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // Seven arguments in id order 1 to 7: long, byte array, string, Bundle, int, long,
                // string.
                return new zzpa(field1, field2, field3, field4, field5, field6, field7);
            }
            case 26: {
                int end = AppInfo.readObjectEnd(parcel);
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        AppInfo.skipField(header, parcel);
                    } else {
                        // Field 1 holds a count followed by that many ints
                        int size = AppInfo.readSize(header, parcel);
                        // Captured after readSize, this is where the count int starts, and the
                        // jump below is measured from it.
                        int dataPosition = parcel.dataPosition();
                        // A zero size gives null rather than an empty list, so zzpc can receive
                        // null.
                        if (size == 0) {
                            field1 = null;
                        } else {
                            ArrayList values = new ArrayList();
                            // The count read here decides how many ints follow, separately from
                            // size. A size of 12 with a count of 2 covers the count int plus two
                            // ints: 4 + 8 bytes.
                            int count = parcel.readInt();
                            for (int index = 0; index < count; index++) {
                                values.add(Integer.valueOf(parcel.readInt()));
                            }
                            // The position is set from the declared size, not from what the loop
                            // consumed, so the next header lines up with the end of field 1 even
                            // if count and size disagree.
                            parcel.setDataPosition(dataPosition + size);
                            field1 = values;
                        }
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                return new zzpc(field1);
            }
            case 27: {
                int end = AppInfo.readObjectEnd(parcel);
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        AppInfo.skipField(header, parcel);
                    } else {
                        // A list of zzpa items read through zzpa.CREATOR, the type kind 25
                        // returns.
                        field1 = AppInfo.readTypedList(parcel, header, zzpa.CREATOR);
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                return new zzpe(field1);
            }
            // The default branch decodes zzqb, the user property layout. Every
            // kind not listed above ends up here.
            default: {
                int end = AppInfo.readObjectEnd(parcel);
                long field3 = 0;
                String field2 = null;
                // The boxed Long, Float and Double locals start null, so absent ids 4, 5 and 8
                // reach zzqb as null, while a missing id 3 becomes 0.
                Long field4 = null;
                Float field5 = null;
                String field6 = null;
                String field7 = null;
                Double field8 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = AppInfo.readInt(header, parcel);
                            break;
                        case 2:
                            field2 = AppInfo.readString(header, parcel);
                            break;
                        case 3:
                            field3 = AppInfo.readLong(header, parcel);
                            break;
                        case 4:
                            field4 = AppInfo.readLongObject(header, parcel);
                            break;
                        case 5:
                            field5 = AppInfo.readFloatObject(header, parcel);
                            break;
                        case 6:
                            field6 = AppInfo.readString(header, parcel);
                            break;
                        case 7:
                            field7 = AppInfo.readString(header, parcel);
                            break;
                        case 8:
                            // Id 8 is decoded inline. A size of 0 gives null; otherwise checkSize
                            // gets the size and 8, the byte width of a Parcel double, before the
                            // double is read.
                            int size = AppInfo.readSize(header, parcel);
                            if (size == 0) {
                                field8 = null;
                                break;
                            } else {
                                AppInfo.checkSize(parcel, size, 8);
                                field8 = Double.valueOf(parcel.readDouble());
                                break;
                            }
                        default:
                            AppInfo.skipField(header, parcel);
                            break;
                    }
                }
                AppInfo.ensureAtEnd(end, parcel);
                // The eight arguments follow id order 1 to 8.
                return new zzqb(field1, field2, field3, field4, field5, field6, field7, field8);
            }
        }
    }

    /**
     * Builds a gms parcel type through its constructor whose parameters take these arguments; those
     * constructors are package-private in Play services, so they are reached by reflection.
     */
    private static Object construct(Class<?> type, Object... args) {
        // Constructors are tried in the order getDeclaredConstructors returns them, which that
        // method does not fix. The first one whose parameters fit wins, so with two fitting
        // constructors the choice is left open.
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            // Arity must match exactly; for example, WakeLockEvent needs a constructor of 15
            // parameters.
            boolean fits = params.length == args.length;
            for (int i = 0; fits && i < params.length; i++) {
                // Only int, long, float and boolean parameters are mapped to their boxes. Any
                // other primitive stays as its primitive class, and isInstance on a primitive
                // class is false for every object, so such a parameter fits no non-null argument.
                Class<?> param = params[i] == int.class ? Integer.class : params[i] == long.class ? Long.class
                        : params[i] == float.class ? Float.class : params[i] == boolean.class ? Boolean.class : params[i];
                // A null argument fits any reference parameter but no primitive one. A non-null
                // argument must be an instance of the boxed or reference type, e.g. an Integer for
                // an int parameter.
                fits = args[i] == null ? !params[i].isPrimitive() : param.isInstance(args[i]);
            }
            if (fits) {
                try {
                    // setAccessible lets newInstance call a constructor that is not public.
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                } catch (InvocationTargetException e) {
                    // An exception thrown by the constructor itself is taken out of the
                    // InvocationTargetException and rethrown, cast to RuntimeException, so callers
                    // see the constructor's own exception.
                    throw (RuntimeException) e.getCause();
                } catch (ReflectiveOperationException e) {
                    // Other reflective failures, such as access or instantiation errors, are
                    // wrapped in IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
        }
        // Reached only when no constructor fits; the message names the type and the argument
        // count.
        throw new IllegalArgumentException("No constructor of " + type.getName() + " takes " + args.length + " arguments");
    }

    @Override
    public final Object[] newArray(int size) {
        // Each kind must map to the same type createFromParcel returns for it, so adding a kind
        // means editing both switches.
        switch (this.kind) {
            case 0:
                return new ModuleAvailabilityResponse[size];
            case 1:
                return new ModuleInstallIntentResponse[size];
            case 2:
                return new ModuleInstallResponse[size];
            case 3:
                return new ModuleInstallStatusUpdate[size];
            case 4:
                return new ApiFeatureRequest[size];
            case 5:
                return new FavaDiagnosticsEntity[size];
            case 6:
                return new zaa[size];
            case 7:
                return new StringToIntConverter[size];
            case 8:
                return new zac[size];
            case 9:
                return new zam[size];
            case 10:
                return new zan[size];
            case 11:
                return new zal[size];
            case 12:
                return new SafeParcelResponse[size];
            case 13:
                return new WakeLockEvent[size];
            case 14:
                return new Field[size];
            case 15:
                return new Hole[size];
            case 16:
                return new Match[size];
            case 17:
                return new Player[size];
            case 18:
                return new Tee[size];
            case 19:
                return new zzag[size];
            case 20:
                return new zzai[size];
            case 21:
                return new zzap[size];
            case 22:
                return new zzbf[size];
            case 23:
                return new zzbh[size];
            case 24:
                return new zzov[size];
            case 25:
                return new zzpa[size];
            case 26:
                return new zzpc[size];
            case 27:
                return new zzpe[size];
            default:
                // Any kind outside 0 to 27 gives zzqb arrays, matching the default decode branch.
                return new zzqb[size];
        }
    }
}
