package app.navui.binding;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.CartesianLayout;
import com.obsatro.navui.sigviewkit.SigLightBoxView;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.viewkit.NavLightBoxView;

import app.navview.TimelineElement;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.support.Log2;
import unnamed.ElementComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Model listener that opens the light box over a run of overlapping timeline pins around the
 * clicked element, or forces the state back to CLOSED when fewer than two pins qualify.
 */
public final class LightBoxStateHandler implements Model.Listener {
   public final SigLightBoxView lightBox;

   public LightBoxStateHandler(SigLightBoxView lightBox) {
      this.lightBox = lightBox;
   }

   @Override
   public final void onChanged() {
      SigLightBoxView lightBox = this.lightBox;
      Model<NavLightBoxView.LightBoxAttribute> model = lightBox.model;
      NavLightBoxView.LightBoxAttribute stateAttribute = NavLightBoxView.LightBoxAttribute.STATE;
      Enum state = model.getEnum(stateAttribute);
      Preconditions.requireNonNullWithMessage(state, "null state");
      // Any state other than the first constant only relays out; the opening work below runs only
      // when the state is the first constant.
      if(((NavLightBoxView.LightBoxState)state).ordinal() != 0) {
         lightBox.updateLayout();
         return;
      }

      NavLightBoxView.LightBoxState closed = NavLightBoxView.LightBoxState.CLOSED;
      // A box already open is left as it is, so a repeated change notification does not rebuild
      // it.
      if(lightBox.isOpen) {
         return;
      }

      Model<NavLightBoxView.LightBoxAttribute> currentModel = lightBox.model;
      if(currentModel == null) {
         return;
      }

      CharSequence clickedId = currentModel.getCharSequence(NavLightBoxView.LightBoxAttribute.CLICKED_ELEMENT_ID);
      List elementList = lightBox.elements = (List)lightBox.model.getObject(NavLightBoxView.LightBoxAttribute.ELEMENTS);
      // Without a clicked id or an element list nothing can be selected, so the state is written
      // as CLOSED.
      if(clickedId == null || elementList == null) {
         lightBox.model.putEnum(stateAttribute, closed);
         return;
      }

      CharSequence closestId = lightBox.model.getCharSequence(NavLightBoxView.LightBoxAttribute.CLOSEST_ELEMENT_ID);
      String clickedIdText = clickedId.toString();
      List elements = lightBox.elements;
      if(DebugFlags.TRACE_LOGGING) {
         Thread.currentThread().getId();
      }

      // The selection is rebuilt from scratch on every open.
      lightBox.selectedElements.clear();
      // Sorting a copy leaves the model's element list in its own order.
      ArrayList sortedElements = new ArrayList<>(elements);
      Collections.sort(sortedElements, ElementComparators.BY_POSITION);
      Iterator iterator = sortedElements.iterator();
      TimelineElement noElement;
      TimelineElement clickedElement;
      Rect selectionRect;
      // Find the clicked element and start the selection area with its pin
      while(true) {
         boolean hasNext = iterator.hasNext();
         noElement = null;
         if(!hasNext) {
            // No element matched the clicked id; a null rectangle skips both extension passes and
            // leads to CLOSED.
            selectionRect = null;
            clickedElement = null;
            break;
         }

         clickedElement = (TimelineElement)iterator.next();
         if(!clickedElement.getId().getValue().equals(clickedIdText)) {
            continue;
         }

         selectionRect = lightBox.getViewRect(clickedElement.getPin());
         if(DebugFlags.TRACE_LOGGING) {
            Log2.newBuilder("Adding clickedElement  [").append(System.identityHashCode(clickedElement)).append("] [")
                  .append(clickedElement).append("]:").append(clickedElement.getId().getValue()).toString();
         }

         lightBox.selectedElements.add(clickedElement);
         break;
      }

      int errorIndex = 0;
      if(selectionRect != null) {
         // Extend the selection backwards with visible pins overlapping it
         int previousIndex = sortedElements.indexOf(clickedElement);
         while(--previousIndex >= 0) {
            TimelineElement element = (TimelineElement)sortedElements.get(previousIndex);
            View pin = element.getPin();
            // Visibility 0 is View.VISIBLE; only pins with a visible fraction of at least 1.0 can
            // join.
            if(pin.getVisibility() != 0 || !(element.getVisibleFraction() >= 1.0F)) {
               continue;
            }

            Rect pinRect = lightBox.getViewRect(pin);
            if(!Rect.intersects(selectionRect, pinRect)) {
               break;
            }

            // Growing the rectangle lets a chain of pins join even when each one overlaps only its
            // neighbour.
            selectionRect.union(pinRect);
            if(DebugFlags.TRACE_LOGGING) {
               Log2.newBuilder("Adding nextElement to start [").append(System.identityHashCode(element))
                     .append("] [").append(element).append("]:").append(element.getId().getValue()).toString();
            }

            // Inserting at the front keeps the list in position order while walking backwards.
            lightBox.selectedElements.add(0, element);
         }

         // Extend the selection forwards with visible pins overlapping it
         int nextIndex = sortedElements.indexOf(clickedElement);
         while(true) {
            nextIndex++;
            if(nextIndex >= sortedElements.size()) {
               break;
            }

            TimelineElement element = (TimelineElement)sortedElements.get(nextIndex);
            View pin = element.getPin();
            if(pin.getVisibility() != 0 || !(element.getVisibleFraction() >= 1.0F)) {
               continue;
            }

            Rect pinRect = lightBox.getViewRect(pin);
            if(!Rect.intersects(selectionRect, pinRect)) {
               break;
            }

            selectionRect.union(pinRect);
            if(DebugFlags.TRACE_LOGGING) {
               Log2.newBuilder("Adding nextElement to end [").append(System.identityHashCode(element)).append("] [")
                     .append(element).append("]:").append(element.getId().getValue()).toString();
            }

            lightBox.selectedElements.add(element);
         }

         // The final order shown in the box is display order, not position order.
         Collections.sort(lightBox.selectedElements, ElementComparators.BY_DISPLAY_ORDER);
         if(DebugFlags.TRACE_LOGGING) {
            String idList = null;
            for(TimelineElement element : lightBox.selectedElements) {
               if(idList == null) {
                  idList = element.getId().getValue();
                  continue;
               }

               idList = Log2.concatBuilder(idList, ", ").append(element.getId().getValue()).toString();
            }
         }
      }

      // A single pin needs no light box, so the state falls back to CLOSED.
      if(lightBox.selectedElements.size() <= 1) {
         lightBox.model.putEnum(NavLightBoxView.LightBoxAttribute.STATE, closed);
         return;
      }

      lightBox.isOpen = true;
      lightBox.model.putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.OPEN);
      // All selected pins are taken to share the first pin's parent; their views are moved out of
      // it below.
      lightBox.clientElementContainer = (ViewGroup)lightBox.selectedElements.get(0).getPin().getParent();
      lightBox.closestElement = null;
      for(TimelineElement element : lightBox.elements) {
         if(element.getId().getValue().contentEquals(closestId)) {
            lightBox.closestElement = element;
            break;
         }
      }

      lightBox.elementContainer.removeAllViews();
      int top = lightBox.selectedElements.get(0).getPin().getTop();
      ArrayList<TimelineElement> selected = lightBox.selectedElements;
      // top and bottom span the first and last selected pins, the vertical range the content is
      // centred on.
      int bottom = selected.get(selected.size() - 1).getPin().getBottom();
      // One spacing before each element plus one trailing, e.g. 3 elements of 40 with spacing 8
      // give 8 + 3*48 = 152.
      int contentHeight = lightBox.elementSpacing;
      for(TimelineElement element : lightBox.selectedElements) {
         contentHeight += element.getLightBoxHeight() + lightBox.elementSpacing;
      }

      int measuredHeight = lightBox.overlayView.getMeasuredHeight();
      if(measuredHeight == 0) {
         // An overlay not measured yet is measured unconstrained so the height is not taken as
         // zero.
         lightBox.overlayView.measure(0, 0);
         measuredHeight = lightBox.overlayView.getMeasuredHeight();
      }

      int availableHeight = measuredHeight - lightBox.verticalPadding;
      int startY;
      int scrollY;
      if(contentHeight <= availableHeight) {
         // Center the content around the selection, keeping it inside the available height
         startY = Math.max(0, (top + bottom) / 2 - contentHeight / 2);
         int endY = startY + contentHeight;
         if(endY > availableHeight) {
            startY -= endY - availableHeight;
         }

         scrollY = 0;
      } else {
         // Content taller than the space scrolls to its end and gets fading edges, starting at 0.
         scrollY = contentHeight - availableHeight;
         lightBox.scrollView.setVerticalFadingEdgeEnabled(true);
         startY = 0;
      }

      lightBox.spacerView.setLayoutParams(new CartesianLayout.LayoutParams(lightBox.overlayView.getMeasuredWidth(),
            Math.max(availableHeight, contentHeight), 0, 0));
      lightBox.elementContainer.addView(lightBox.spacerView);
      lightBox.overlayView.setVisibility(0);
      lightBox.scrollView.measure(0, 0);
      lightBox.scrollView.layout(0, 0, lightBox.overlayView.getMeasuredWidth(), lightBox.overlayView.getMeasuredHeight());
      lightBox.scrollView.scrollTo(0, scrollY);
      Resources resources = lightBox.context.getResources();
      int elementY = startY + lightBox.elementSpacing;
      // Two animations are counted per element.
      lightBox.animationCount = lightBox.selectedElements.size() * 2;
      for(int position = 0; position < lightBox.selectedElements.size(); position++) {
         TimelineElement element = lightBox.selectedElements.get(position);
         try {
            // Move the element's views from the client container into the light box
            for(View view : element.getViews()) {
               if(DebugFlags.DEBUG_LOGGING && view.getParent() != lightBox.clientElementContainer) {
                  view.toString();
                  resources.getResourceName(view.getId());
               }

               lightBox.clientElementContainer.removeView(view);
               CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams)view.getLayoutParams();
               // Shifting by scrollY keeps each view at the same screen position once the
               // container is scrolled.
               layoutParams.y += scrollY;
               view.setLayoutParams(layoutParams);
               if(DebugFlags.DEBUG_LOGGING) {
                  ViewGroup parent = (ViewGroup)view.getParent();
                  if(parent != null) {
                     view.toString();
                     resources.getResourceName(view.getId());
                     parent.toString();
                     resources.getResourceName(parent.getId());
                  }
               }

               lightBox.elementContainer.addView(view);
            }
         } catch(IllegalStateException exception) {
            if(DebugFlags.ERROR_LOGGING) {
               Log2.newBuilder("  mClientElementContainer = ").append(lightBox.clientElementContainer).toString();
               String containerLine = "  mElementContainer = " + lightBox.elementContainer;
               for(; errorIndex < lightBox.selectedElements.size(); errorIndex++) {
                  TimelineElement failedElement = lightBox.selectedElements.get(errorIndex);
                  String elementLine = "      " + failedElement;
                  failedElement.getId().toString();
                  String markerLine = "      marker = " + failedElement.getMarker();
                  String markerParentLine = "      marker.parent = " + failedElement.getMarker().getParent();
                  String pinLine = "      pin = " + failedElement.getPin();
                  String pinParentLine = "      pin.parent = " + failedElement.getPin().getParent();
               }
            }

            throw exception;
         }

         CartesianLayout.LayoutParams pinParams = (CartesianLayout.LayoutParams)element.getPin().getLayoutParams();
         if(position > 0) {
            // Each element starts below the previous one's light-box height plus spacing.
            elementY = lightBox.selectedElements.get(position - 1).getLightBoxHeight() + lightBox.elementSpacing + elementY;
         }

         int offset = elementY - pinParams.y + lightBox.elementOffset;
         for(View view : element.getViews()) {
            lightBox.animateElementView(view, offset, lightBox.elementAnimationListener);
         }
      }

      ArrayList<TimelineElement> selectedList = lightBox.selectedElements;
      TimelineElement lastElement = selectedList.get(selectedList.size() - 1);
      // The closest element is marked only when it is the last selected one; otherwise null is
      // passed.
      SigTimelineView.markClosestElement(lightBox.selectedElements, lastElement == lightBox.closestElement ? lastElement : noElement);
      if(lightBox.viewHost.isAnimationEnabled()) {
         ((ViewGroup)lightBox.clientElementContainer.getParent()).startAnimation(lightBox.fadeOutAnimation);
         lightBox.overlayView.startAnimation(lightBox.dimAnimation);
      } else {
         ((ViewGroup)lightBox.clientElementContainer.getParent()).setAlpha(lightBox.dimmedAlpha);
         lightBox.overlayView.setBackgroundColor(lightBox.overlayColor);
      }

      // The box closes on its own after autoCloseDelay.
      lightBox.overlayView.postDelayed(lightBox.autoCloseRunnable, lightBox.autoCloseDelay);
   }
}
