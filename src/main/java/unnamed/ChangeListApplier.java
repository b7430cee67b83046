/*
 * Reorders a list of change records so that the non-move records come first, while rewriting
 * positions so the list still describes the same overall change. Each pass of applyChanges scans
 * backward for a move that has a non-move right after it. It swaps the two and adjusts their
 * fields, then scans again, and it returns once no such move is found. A move record keeps its
 * source position in positionStart and its destination in itemCount. New add, remove and update
 * records come from the host's obtainChangeRecord, and several emptied records go back to the
 * host's recordPool unless recycling is disabled.
 */
package unnamed;

import java.util.List;

public class ChangeListApplier
{
    public interface ChangeHost
    {
    }

    /**
     * Every use in applyChanges casts this to ListDiffer, so the host passed in must be a
     * ListDiffer or those casts throw ClassCastException.
     */
    public final ChangeHost host;

    public ChangeListApplier(ChangeHost changeHost)
    {
        this.host = changeHost;
    }

    // Commands: 1 = add, 2 = remove, 4 = update, 8 = move.
    // Swaps each move record with the record that follows it until all moves are at the end.
    public void applyChanges(List<ListDiffer.ChangeRecord> changeRecords) {
        // Each outer iteration makes at most one swap and then restarts the backward scan from the
        // end, because a swap can leave another move in front of a non-move.
        while (true) {
            int moveIndex = changeRecords.size() - 1;
            boolean foundNonMove = false;
            while (true) {
                // Moves at the tail, seen before any non-move, are skipped. The first move found
                // after a non-move is chosen, so the record right after it is always a non-move.
                if (moveIndex >= 0) {
                    if (changeRecords.get(moveIndex).cmd != 8) {
                        foundNonMove = true;
                        moveIndex--;
                        continue;
                    }
                    if (!foundNonMove) {
                        moveIndex--;
                        continue;
                    }
                } else {
                    // No move comes before a non-move, so the list is already ordered and the
                    // method returns.
                    moveIndex = -1;
                }
                if (moveIndex != -1) {
                    int nextIndex = moveIndex + 1;
                    ListDiffer.ChangeRecord move = changeRecords.get(moveIndex);
                    ListDiffer.ChangeRecord next = changeRecords.get(nextIndex);
                    int nextCmd = next.cmd;
                    // Command 1 falls through to the add case at the bottom, 2 to the remove case
                    // and 4 to the update case.
                    if (nextCmd != 1) {
                        if (nextCmd != 2) {
                            if (nextCmd != 4) {
                                break;
                            }
                            // update following the move
                            ListDiffer.ChangeRecord extraUpdate1;
                            // First the move's insertion at its destination is undone. An update
                            // lying wholly after the destination shifts down one. One that covers
                            // the destination loses that item, which becomes a one-item update at
                            // the move's source. Example: move 2 to 5 followed by update 3 count 4
                            // gives update 2 count 1 here and, after the next step, update 4 count
                            // 3.
                            if (move.itemCount < next.positionStart) {
                                next.positionStart--;
                                extraUpdate1 = null;
                            } else if (move.itemCount < next.positionStart + next.itemCount) {
                                next.itemCount--;
                                extraUpdate1 = ((ListDiffer) host).obtainChangeRecord(4, move.positionStart, 1, next.payload);
                            } else {
                                extraUpdate1 = null;
                            }
                            ListDiffer.ChangeRecord extraUpdate2;
                            // Next the removal at the source is undone. An update starting at or
                            // after the source shifts up one. One that straddles the source is
                            // split, and the part past the source moves into a new update starting
                            // at source + 1.
                            if (move.positionStart <= next.positionStart) {
                                next.positionStart++;
                                extraUpdate2 = null;
                            } else {
                                int end = next.positionStart + next.itemCount;
                                if (move.positionStart < end) {
                                    int count = end - move.positionStart;
                                    extraUpdate2 = ((ListDiffer) host).obtainChangeRecord(4, move.positionStart + 1, count, next.payload);
                                    next.itemCount -= count;
                                } else {
                                    extraUpdate2 = null;
                                }
                            }
                            // The move takes the later slot. The adjusted update takes the earlier
                            // slot only if it still has items; otherwise it is dropped.
                            changeRecords.set(nextIndex, move);
                            if (next.itemCount > 0) {
                                changeRecords.set(moveIndex, next);
                            } else {
                                changeRecords.remove(moveIndex);
                                ListDiffer differ = (ListDiffer) host;
                                if (!differ.recyclingDisabled) {
                                    next.payload = null;
                                    differ.recordPool.release(next);
                                }
                            }
                            // Both extra updates are inserted at moveIndex, so extraUpdate2 lands
                            // before extraUpdate1, and both come ahead of the adjusted update and
                            // the move.
                            if (extraUpdate1 != null) {
                                changeRecords.add(moveIndex, extraUpdate1);
                            }
                            if (extraUpdate2 != null) {
                                changeRecords.add(moveIndex, extraUpdate2);
                            }
                            break;
                        }
                        // remove following the move
                        boolean moveIsBackwards;
                        // revertedMove marks a remove that starts at the lower end of the moved
                        // span and covers exactly the distance between source and destination. For
                        // a backward move, that lower end is one past the destination.
                        boolean revertedMove = false;
                        if (move.positionStart < move.itemCount) {
                            moveIsBackwards = false;
                            if (next.positionStart == move.positionStart
                                    && next.itemCount == move.itemCount - move.positionStart) {
                                revertedMove = true;
                            }
                        } else {
                            moveIsBackwards = true;
                            if (next.positionStart == move.itemCount + 1
                                    && next.itemCount == move.positionStart - move.itemCount) {
                                revertedMove = true;
                            }
                        }
                        // A remove lying after the destination shifts down one. A remove covering
                        // the destination deletes the moved item itself. The move then becomes a
                        // one-item remove at its source and the other remove shrinks by one, and
                        // the two records stay in place without a swap.
                        if (move.itemCount < next.positionStart) {
                            next.positionStart--;
                        } else if (move.itemCount < next.positionStart + next.itemCount) {
                            next.itemCount--;
                            move.cmd = 2;
                            move.itemCount = 1;
                            if (next.itemCount == 0) {
                                changeRecords.remove(nextIndex);
                                ListDiffer differ = (ListDiffer) host;
                                if (!differ.recyclingDisabled) {
                                    next.payload = null;
                                    differ.recordPool.release(next);
                                }
                            }
                            break;
                        }
                        ListDiffer.ChangeRecord extraRemove;
                        // The source removal is undone as for updates. A remove straddling the
                        // source is cut there, and the part past it goes into extraRemove starting
                        // at source + 1.
                        if (move.positionStart <= next.positionStart) {
                            next.positionStart++;
                            extraRemove = null;
                        } else {
                            int end = next.positionStart + next.itemCount;
                            if (move.positionStart < end) {
                                int count = end - move.positionStart;
                                extraRemove = ((ListDiffer) host).obtainChangeRecord(2, move.positionStart + 1, count, null);
                                next.itemCount = move.positionStart - next.positionStart;
                            } else {
                                extraRemove = null;
                            }
                        }
                        // In this case the remove takes the move's slot, and the move is discarded
                        // and returned to the pool.
                        if (revertedMove) {
                            changeRecords.set(moveIndex, next);
                            changeRecords.remove(nextIndex);
                            ListDiffer differ = (ListDiffer) host;
                            if (!differ.recyclingDisabled) {
                                move.payload = null;
                                differ.recordPool.release(move);
                            }
                            break;
                        }
                        // The removes now run before the move, so its source and destination each
                        // shift down by any removed range that lies before them. Backward moves
                        // compare with > and forward moves with >=.
                        if (moveIsBackwards) {
                            if (extraRemove != null) {
                                if (move.positionStart > extraRemove.positionStart) {
                                    move.positionStart -= extraRemove.itemCount;
                                }
                                if (move.itemCount > extraRemove.positionStart) {
                                    move.itemCount -= extraRemove.itemCount;
                                }
                            }
                            if (move.positionStart > next.positionStart) {
                                move.positionStart -= next.itemCount;
                            }
                            if (move.itemCount > next.positionStart) {
                                move.itemCount -= next.itemCount;
                            }
                        } else {
                            if (extraRemove != null) {
                                if (move.positionStart >= extraRemove.positionStart) {
                                    move.positionStart -= extraRemove.itemCount;
                                }
                                if (move.itemCount >= extraRemove.positionStart) {
                                    move.itemCount -= extraRemove.itemCount;
                                }
                            }
                            if (move.positionStart >= next.positionStart) {
                                move.positionStart -= next.itemCount;
                            }
                            if (move.itemCount >= next.positionStart) {
                                move.itemCount -= next.itemCount;
                            }
                        }
                        changeRecords.set(moveIndex, next);
                        // A move whose source now equals its destination changes nothing and is
                        // dropped.
                        if (move.positionStart != move.itemCount) {
                            changeRecords.set(nextIndex, move);
                        } else {
                            changeRecords.remove(nextIndex);
                        }
                        if (extraRemove != null) {
                            changeRecords.add(moveIndex, extraRemove);
                        }
                        break;
                    }
                    // add following the move
                    int offset = 0;
                    if (move.itemCount < next.positionStart) {
                        offset = -1;
                    }
                    if (move.positionStart < next.positionStart) {
                        offset++;
                    }
                    if (next.positionStart <= move.positionStart) {
                        move.positionStart += next.itemCount;
                    }
                    if (next.positionStart <= move.itemCount) {
                        move.itemCount += next.itemCount;
                    }
                    next.positionStart += offset;
                    changeRecords.set(moveIndex, next);
                    changeRecords.set(nextIndex, move);
                    break;
                }
                return;
            }
        }
    }

};
