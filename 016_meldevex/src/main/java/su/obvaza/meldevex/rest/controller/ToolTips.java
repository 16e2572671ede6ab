/*
 * Provides create, read, update and delete over ToolTipRepository at /toolTips, with entries keyed
 * by a string id. Create refuses an id that already exists, while update and delete refuse one
 * that does not. Each refusal throws IllegalArgumentException before anything is written. An
 * update can also move an entry to a new id.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.ToolTip;
import su.obvaza.meldevex.core.cashregistry.repository.ToolTipRepository;

@RestController
public class ToolTips {

    private static final Logger log = LoggerFactory.getLogger(ToolTips.class);

    @Autowired
    private ToolTipRepository toolTipRepository;

    @GetMapping("/toolTips")
    public List<ToolTip> getToolTips() {
        return toolTipRepository.findAll();
    }

    @GetMapping("/toolTips/{id:.+}")
    public ToolTip getToolTip(@PathVariable("id") String id) {
        // The .+ pattern keeps dots inside the id. An unknown id is only traced and null is
        // returned, with no error raised.
        ToolTip toolTip = toolTipRepository.findOne(id);
        if (toolTip == null) {
            log.trace("not found toolTip with id = {}", id);
        }
        return toolTip;
    }

    @PostMapping("/toolTips")
    public void addToolTip(@RequestBody final ToolTip toolTip) {
        // The id is taken from the body, and this lookup stops save from overwriting an existing
        // entry with that id.
        ToolTip oldToolTip = toolTipRepository.findOne(toolTip.getId());
        if (oldToolTip != null) {
            throw new IllegalArgumentException("toolTip with id = " + toolTip.getId() + "already exist");
        }
        toolTipRepository.save(toolTip);
    }

    @PutMapping("/toolTips/{id:.+}")
    public void updateToolTip(@PathVariable("id") final String id, @RequestBody final ToolTip toolTip) {
        ToolTip oldToolTip = toolTipRepository.findOne(id);
        if (oldToolTip == null) {
            throw new IllegalArgumentException("not found toolTip with id = " + id);
        }

        // If the body differs from the stored entry, the body is saved and, when its id differs
        // from the path id, the old record is then deleted. The saved record takes its id from the
        // body, and the path id only selects what is deleted.
        if (!toolTip.equals(oldToolTip)) {
            boolean idChanged = !id.equals(toolTip.getId());
            // The target id is checked before anything is written. With path id a and body id b
            // where b already exists, the call throws and both entries stay as they were.
            if (idChanged && toolTipRepository.findOne(toolTip.getId()) != null) {
                throw new IllegalArgumentException("toolTip with id = " + toolTip.getId() + " already exist");
            }
            toolTipRepository.save(toolTip);
            // Deleting only after the save means a failing save leaves the old entry in place.
            if (idChanged) {
                toolTipRepository.delete(id);
            }
        } else {
            // A body equal to the stored entry is still saved.
            toolTipRepository.save(toolTip);
        }
    }

    @DeleteMapping("/toolTips/{id:.+}")
    public void removeToolTip(@PathVariable("id") String id) {
        // The existence check turns an unknown id into IllegalArgumentException before delete is
        // called.
        ToolTip toolTip = toolTipRepository.findOne(id);
        if (toolTip == null) {
            throw new IllegalArgumentException("not found toolTip with id = " + id);
        }
        toolTipRepository.delete(id);
    }
}
